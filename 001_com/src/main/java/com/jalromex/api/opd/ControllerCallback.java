/*
 * Implements the controller service's stub: it answers client queries from per-pad BaseData kept
 * in OpdControllerService.controllerStates, files listeners and monitors into the service's
 * callback lists, and forwards rumble requests as a SHAKE_RECEIVER broadcast. Listeners always
 * land in stateCallbacks and also in keyCallbacks or motionCallbacks, which the event broadcasters
 * later walk. startService and disconnect flip service.started and post a MessageBroadcaster to
 * the main handler, so monitors hear of the change on that handler's thread. Registration nests
 * locks as stateCallbacks first, then keyCallbacks or motionCallbacks.
 */
package com.jalromex.api.opd;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jalromex.btcontroller.BaseData;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.controller.OpdControllerListener;
import com.jalromex.controller.OpdControllerMonitor;
import com.jalromex.controller.ControllerServiceStub;
import com.global.AppShareApplication;

import java.util.HashMap;

final class ControllerCallback extends ControllerServiceStub {
	final OpdControllerService service;

	ControllerCallback(OpdControllerService service) {
		this.service = service;
	}

	@Override
	public final float getAxis(int padIndex, int axeIndex) {
		BaseData state;
		float f = axeIndex;
		// The shared map is created on first use and is keyed by the pad index, boxed to Integer.
		if (OpdControllerService.controllerStates == null)
			OpdControllerService.controllerStates = new HashMap();
		state = (BaseData) OpdControllerService.controllerStates.get(padIndex);
		// Axis numbers 0, 1, 11 and 14 match Android's MotionEvent AXIS_X, AXIS_Y, AXIS_Z and
		// AXIS_RZ and are read as left X, left Y, right X and right Y.
		switch (axeIndex) {
		case 0:
			f = state.getLx();
			break;
		case 1:
			f = state.getLy();
			break;
		case 11:
			f = state.getRx();
			break;
		case 14:
			f = state.getRy();
			break;
		// Axes 17 and 18 are the left and right triggers. Unmapped axes return their own index as
		// the value.
		case 17:
			f = state.getLt();
			break;
		case 18:
			f = state.getRt();
			break;
		default:
			f = axeIndex;
		}
		return f;
	}

	@Override
	public final void disconnect() {
		// Clearing started makes isConnected return true; the notice is posted to mainHandler so
		// MessageBroadcaster walks extraCallbacks on that handler's thread rather than the calling
		// thread.
		this.service.started = false;
		this.service.mainHandler.post(new MessageBroadcaster(this.service, "Allowing New Connections."));
	}

	@Override
	public final void setRawKey(int padIndex, int keyCode, int not_pad_floor, int not_status) {
	}

	@Override
	public final void attachListener(OpdControllerListener listener, int type) {
		// Each non-null listener joins stateCallbacks; type 6 then removes it from keyCallbacks,
		// while 5 and any other type add it there. A null listener is ignored.
		if (listener != null)
			synchronized (this.service.stateCallbacks) {
				this.service.stateCallbacks.register(listener);

				switch (type) {
				case 5:
					synchronized (this.service.keyCallbacks) {
						this.service.keyCallbacks.register(listener);
					}
					break;
				case 6:
					synchronized (this.service.keyCallbacks) {
						this.service.keyCallbacks.unregister(listener);
					}
					break;
				default:
					synchronized (this.service.keyCallbacks) {
						this.service.keyCallbacks.register(listener);
					}
				}
			}
	}

	@Override
	public final void attachMonitor(OpdControllerMonitor callback, int monitor) {
		// Monitors placed here are the ones that receive MessageBroadcaster's text notices.
		if (callback != null)
			synchronized (this.service.extraCallbacks) {
				this.service.extraCallbacks.register(callback);
			}
	}

	/*
	 * type shake main left right
	 * 
	 * @see
	 * com.jalromex.controller.ControllerServiceStub#setMotion(int, float,
	 * float, float)
	 */
	@Override
	public final boolean setMotion(int type, float strength, float left, float right) {
		// Both sides zero counts as a stop: it clears enabled and still broadcasts. A non-zero
		// request is sent only when enabled was false; while it is set, later non-zero requests
		// send nothing and return false until a stop arrives.
		if (left == 0 && right == 0) {
			OpdControllerService.enabled = false;
		} else {
			if (!OpdControllerService.enabled) {
				OpdControllerService.enabled = true;
			} else {
				return false;
			}
		}

		// Any exception while building or sending the broadcast is printed and the method still
		// returns true.
		try {
			Intent intent = new Intent("SHAKE_RECEIVER");
			Bundle bundle = new Bundle();
			bundle.putInt("DEVICE_ID", type);
			// Values are scaled from 0..1 to 0..255 and truncated, e.g. strength 0.5 gives (int)
			// 127.5 = 127.
			bundle.putInt("WENG", (int) (255.0F * strength));
			bundle.putInt("LEFTSHAKE", (int) (255.0F * left));
			bundle.putInt("RIGHTSHAKE", (int) (255.0F * right));
			
			// The address comes from ControllerBroadcaster's state for the same index that is sent
			// as DEVICE_ID.
			bundle.putString("ADDRESS", ControllerBroadcaster.getState(type).address);
			
			intent.putExtras(bundle);
			AppShareApplication.getInstance().sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public final int sendKeyLegacy(int deviceID, int keycode) {
		// Android key codes map to slots 0..15 of the pad's keys array in the order up, down,
		// left, right, A, B, X, Y, L1, R1, L2, R2, left thumb, right thumb, start, select; e.g.
		// KEYCODE_BUTTON_A (96) reads getKeys()[4]. Any other code returns 1.
		if (OpdControllerService.controllerStates == null)
			OpdControllerService.controllerStates = new HashMap();
		BaseData state = (BaseData) OpdControllerService.controllerStates.get(deviceID);
		int key = 1;
		switch (keycode) {
			
		case KeyEvent.KEYCODE_DPAD_UP:
			key = state.getKeys()[0];
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			key = state.getKeys()[1];
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			key = state.getKeys()[2];
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			key = state.getKeys()[3];
			break;
		case KeyEvent.KEYCODE_BUTTON_A:
			key = state.getKeys()[4];
			break;
		case KeyEvent.KEYCODE_BUTTON_B:
			key = state.getKeys()[5];
			break;
		case KeyEvent.KEYCODE_BUTTON_X:
			key = state.getKeys()[6];
			break;
		case KeyEvent.KEYCODE_BUTTON_Y:
			key = state.getKeys()[7];
			break;
		case KeyEvent.KEYCODE_BUTTON_L1:
			key = state.getKeys()[8];
			break;
		case KeyEvent.KEYCODE_BUTTON_R1:
			key = state.getKeys()[9];
			break;
		case KeyEvent.KEYCODE_BUTTON_L2:
			key = state.getKeys()[10];
			break;
		case KeyEvent.KEYCODE_BUTTON_R2:
			key = state.getKeys()[11];
			break;
		case KeyEvent.KEYCODE_BUTTON_THUMBL:
			key = state.getKeys()[12];
			break;
		case KeyEvent.KEYCODE_BUTTON_THUMBR:
			key = state.getKeys()[13];
			break;
		case KeyEvent.KEYCODE_BUTTON_START:
			key = state.getKeys()[14];
			break;
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			key = state.getKeys()[15];
			break;
		default:
			key = 1;
		}
		return key;
	}

	@Override
	public final void startService() {
		// Setting started makes isConnected return false; monitors are told through the main
		// handler, as in disconnect.
		this.service.started = true;
		this.service.mainHandler.post(new MessageBroadcaster(this.service, "Blocking New Connections."));
	}

	@Override
	public final void registerListener(OpdControllerListener listener, int type) {
		// Each non-null listener joins stateCallbacks, and every type ends up in motionCallbacks:
		// type 6 removes and then re-adds it, the others just add. A listener also passed to
		// attachListener with a type other than 6 sits in both keyCallbacks and motionCallbacks,
		// so MotionEventBroadcaster delivers each event to it twice.
		if (listener != null)
			synchronized (this.service.stateCallbacks) {
				this.service.stateCallbacks.register(listener);

				switch (type) {
				default: {
					synchronized (this.service.motionCallbacks) {
						this.service.motionCallbacks.register(listener);
					}
					break;
				}
				case 5:
					synchronized (this.service.motionCallbacks) {
						this.service.motionCallbacks.register(listener);
					}
					break;
				case 6:
					synchronized (this.service.motionCallbacks) {
						this.service.motionCallbacks.unregister(listener);
					}
					synchronized (this.service.motionCallbacks) {
						this.service.motionCallbacks.register(listener);
					}
				}
			}
	}

	@Override
	public final void registerMonitor(OpdControllerMonitor callback, int monitor) {
		if (callback != null)
			synchronized (this.service.extraCallbacks) {
				this.service.extraCallbacks.register(callback);
			}

	}

	@Override
	public final int sendKey(int deviceID, int keycode) {
		return sendKeyLegacy(deviceID, keycode);
	}

	@Override
	public final void setState(int padIndex, int state) {
	}

	@Override
	public final void unregisterListener(OpdControllerListener listener, int monitor) {
		// Removes the listener from all three lists; keyCallbacks and motionCallbacks are released
		// before stateCallbacks is locked, so this path never holds stateCallbacks together with
		// another list.
		if (listener != null) {
			synchronized (this.service.keyCallbacks) {
				this.service.keyCallbacks.unregister(listener);
				
					synchronized (this.service.motionCallbacks) {
						this.service.motionCallbacks.unregister(listener);
					}
				
			}
			synchronized (this.service.stateCallbacks) {
				this.service.stateCallbacks.unregister(listener);
			}
		}
	}

	@Override
	public final boolean isConnected() {
		// Returns the inverse of started: true after disconnect, false after startService.
		return !this.service.started;
	}

	@Override
	public final int getState() {
		return ControllerBroadcaster.getCount();
	}

	@Override
	public final int getValue(int deviceIndex, int index) {
		return 0;
	}
	
	@Override
	public final int queryKey(int deviceIndex, int query) {
		 // Only service.active and deviceName decide the answer; deviceIndex plays no part. Query
		 // 1 gives 1 when active and 0 otherwise, query 2 the opposite, query 3 always 1. Query 4
		 // gives 0 when inactive, or when active with a non-empty name containing one of the three
		 // markers; otherwise it breaks out and returns 1. E.g. active with "VULCANSPP-X" gives 0,
		 // active with a name lacking all markers gives 1. Any other query gives 0.
		 int result = 1;
		  switch (query)
		  {
		  case 1:
		    if (!this.service.active) {
				result = 0;
			}
		    return result;
		  case 2:
		    if (this.service.active) {
				result = 0;
			}
		    return result;
		  case 3:
		    return result;
		  case 4:
			    if (this.service.active) {
					if ((!this.service.deviceName.equals("")) && ((this.service.deviceName.contains("VULCANSPP") || this.service.deviceName
							.contains("VULCANHIDKEYBOARD") || this.service.deviceName.contains("VALCAN_NB")))) {
						return 0;
					}
					
					break;
				}
				
				return 0;
		  default:
			  return 0;
		  }

		  return result;
	}
}
