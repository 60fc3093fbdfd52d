/*
 * Receives the controller library's key, motion and state callbacks and copies their values into
 * the activity's two pad objects: player 1 goes into leftPad and player 2 into rightPad. After a
 * key event it posts message 4 or 5, and after a motion event message 44 or 55, so that UiHandler
 * refreshes the labels. State events only write fields and post nothing, so their values appear on
 * screen only through the renderer or a later message. While the activity's static paused flag is
 * set, every callback returns without recording anything. The activity's lastKeyCode and
 * lastKeyAction carry key history from one call to the next for the exit chord.
 */
package com.jalromex.api.opd.activity;

import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalromex.controller.Opd_KeyEvent;
import com.jalromex.controller.Opd_MotionEvent;
import com.jalromex.controller.Opd_StateEvent;
import com.jalromex.controller.OpdEventListener;

final class PadEventListener implements OpdEventListener {
	final ExampleActivity activity;

	PadEventListener(ExampleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyEvent(Opd_KeyEvent event) {
		if (!ExampleActivity.paused) {
			// Player ids other than 1 and 2 match neither block, so such events are dropped.
			if (event.getPlayerId() == 1) {
				this.activity.leftPad.playerId = event.getPlayerId();
				// Type 4 is the same state type that onStateEvent stores as mode. Value 0 maps A
				// and B to the face buttons, and value 1 maps X and Y to them and also tracks L2
				// and R2. Any other value updates no button and leaves padType as it was, but the
				// message below is still sent.
				switch (this.activity.controller.queryValue(1, 4)) {
				case 0:
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_BUTTON_A:
						this.activity.leftPad.faceButton1 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_B:
						this.activity.leftPad.faceButton2 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_START:
						this.activity.leftPad.startButton = event.getAction();
						break;
					}
					this.activity.leftPad.padType = "Opd";
					break;
				case 1:
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_BUTTON_X:
						this.activity.leftPad.faceButton1 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_Y:
						this.activity.leftPad.faceButton2 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_L2:
						this.activity.leftPad.triggerL2 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_R2:
						this.activity.leftPad.triggerR2 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_START:
						this.activity.leftPad.startButton = event.getAction();
						break;
					}

					this.activity.leftPad.padType = "OpdPro";

					break;
				}
				
				// The trigger fields are written before posting, so when the handler's L2/R2
				// branch runs it finds this event's action already stored.
				Message message = this.activity.handler.obtainMessage();
				message.arg1 = event.getKeyCode();
				message.what = 4;
				this.activity.handler.sendMessage(message);
				// Exit chord: finish when the previous key event was L1 down and this one is R1
				// down, or the reverse. lastKeyCode and lastKeyAction hold the previous event's code
				// and action for both players together, so L1 on one pad followed by R1 on the
				// other also exits. Any event in between breaks the chord.
				if ((this.activity.lastKeyCode == KeyEvent.KEYCODE_BUTTON_L1
						&& event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1)
						|| (this.activity.lastKeyCode == KeyEvent.KEYCODE_BUTTON_R1 && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1)) {
					if (this.activity.lastKeyAction == 0 && event.getAction() == 0) {
						this.activity.finish();
					}
				}
				// Stored after the chord check so that the comparison above sees the previous
				// event and not this one.
				this.activity.lastKeyCode = event.getKeyCode();
				this.activity.lastKeyAction = event.getAction();
				
			}
			// Same steps as player 1, applied to rightPad; here the key code travels in arg2 with
			// what 5.
			if (event.getPlayerId() == 2) {
				this.activity.rightPad.playerId = event.getPlayerId();
				switch (this.activity.controller.queryValue(2, 4)) {
				case 0:
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_BUTTON_A:
						this.activity.rightPad.faceButton1 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_B:
						this.activity.rightPad.faceButton2 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_START:
						this.activity.rightPad.startButton = event.getAction();
						break;
					}
					this.activity.rightPad.padType = "Opd";
					break;
				case 1:
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_BUTTON_X:
						this.activity.rightPad.faceButton1 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_Y:
						this.activity.rightPad.faceButton2 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_L2:
						this.activity.rightPad.triggerL2 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_R2:
						this.activity.rightPad.triggerR2 = event.getAction();
						break;
					case KeyEvent.KEYCODE_BUTTON_START:
						this.activity.rightPad.startButton = event.getAction();
						break;
					}
					this.activity.rightPad.padType = "OpdPro";
					break;
				}
				Message message = this.activity.handler.obtainMessage();
				message.arg2 = event.getKeyCode();
				message.what = 5;
				this.activity.handler.sendMessage(message);
				if ((this.activity.lastKeyCode == KeyEvent.KEYCODE_BUTTON_L1
						&& event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1)
						|| (this.activity.lastKeyCode == KeyEvent.KEYCODE_BUTTON_R1 && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1)) {
					if (this.activity.lastKeyAction == 0 && event.getAction() == 0) {
						this.activity.finish();
					}
				}
				this.activity.lastKeyCode = event.getKeyCode();
				this.activity.lastKeyAction = event.getAction();
			}
		}
	}

	@Override
	public final void onMotionEvent(Opd_MotionEvent event) {
		if (!ExampleActivity.paused) {
			// Motion events choose the pad by getDeviceId rather than getPlayerId. AXIS_Z and
			// AXIS_RZ are kept as the right stick, and the renderer adds both sticks, so either
			// stick pans the shape.
			if (event.getDeviceId() == 1) {
				this.activity.leftPad.playerId = event.getDeviceId();
				this.activity.leftPad.leftStickX = event
						.getAxisValue(MotionEvent.AXIS_X);
				this.activity.leftPad.leftStickY = event
						.getAxisValue(MotionEvent.AXIS_Y);
				this.activity.leftPad.rightStickX = event
						.getAxisValue(MotionEvent.AXIS_Z);
				this.activity.leftPad.rightStickY = event
						.getAxisValue(MotionEvent.AXIS_RZ);
				// Tells the handler to rewrite the direction and position labels from the stick
				// values just stored.
				this.activity.handler.sendEmptyMessage(44);
			}
			if (event.getDeviceId() == 2) {
				this.activity.rightPad.playerId = event.getDeviceId();
				this.activity.rightPad.leftStickX = event
						.getAxisValue(MotionEvent.AXIS_X);
				this.activity.rightPad.leftStickY = event
						.getAxisValue(MotionEvent.AXIS_Y);
				this.activity.rightPad.rightStickX = event
						.getAxisValue(MotionEvent.AXIS_Z);
				this.activity.rightPad.rightStickY = event
						.getAxisValue(MotionEvent.AXIS_RZ);
				this.activity.handler.sendEmptyMessage(55);
			}
		}
	}

	@Override
	public final void onStateEvent(Opd_StateEvent event) {
		if (!ExampleActivity.paused) {
			if (event.getPlayerId() == 1) {
				this.activity.leftPad.playerId = event.getPlayerId();
				// Type 1 carries connectState and type 4 carries the mode. Any other type changes
				// only playerId.
				switch (event.getStateType()) {
				case 1:
					this.activity.leftPad.connectState = event.getStateValue();
					break;
				case 4:
					this.activity.leftPad.mode = event.getStateValue();
					break;
				}
			}
			if (event.getPlayerId() == 2) {
				this.activity.rightPad.playerId = event.getPlayerId();
				switch (event.getStateType()) {
				case 1:
					this.activity.rightPad.connectState = event.getStateValue();
					break;
				case 4:
					this.activity.rightPad.mode = event.getStateValue();
					break;
				}
			}
		}
	}
}
