/*
 * Applies the messages posted by the receivers and PadEventListener to the activity's views, using
 * the what field as a code. Codes 2 and 3 mean connect and disconnect, 4 and 5 a key from player 1
 * (code in arg1) or player 2 (code in arg2), and 44 and 55 a stick update for player 1 or 2. The
 * activity's ready flag guards connect and disconnect so that repeats do nothing. Key messages for
 * L2 and R2 also send stick values through controller.sendStick, keeping the last pair in the
 * activity's static lastX and lastY, which both players share.
 */
package com.jalromex.api.opd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;
import com.global.util.AppUtils;

import java.util.List;

final class UiHandler extends Handler {
	final ExampleActivity activity;

	UiHandler(ExampleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {

			// ready makes this block run once per connection: further connect messages do nothing
			// until message 3 clears the flag.
			if (!this.activity.ready) {
				this.activity.ready = true;
				InputMethodManager imm = (InputMethodManager) this.activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The installed input-method list is passed to AppUtils together with the content
				// resolver and package manager; nothing here reads a result back from that call.
				List<InputMethodInfo> lImm = imm.getInputMethodList();
				AppUtils.getCurrentInputMethodName(
						this.activity,
						this.activity.getContentResolver(),
						imm,
						lImm,
						this.activity.getPackageManager());
				// Receivers registered for this action learn that the pad is connected; message 3
				// sends no matching broadcast when it disconnects.
				Intent intBroJoistickStateToList = new Intent(
						"broadcast2connectbluetoothdevice2");
				intBroJoistickStateToList.putExtra("bJoystickConnected", true);
				this.activity.sendBroadcast(intBroJoistickStateToList);
				// Long toast saying the pad connected and asking the user to start the game.
				Toast.makeText(this.activity, "手柄连接成功,请启动游戏",Toast.LENGTH_LONG).show();
			}

		}
		if (msg.what == 3) {

			// Only a connected state gets cleared, so a disconnect that arrives before any connect
			// shows no toast.
			if (this.activity.ready) {
				this.activity.ready = false;
				Toast.makeText(this.activity, "手柄连接已断开，请重新连接",Toast.LENGTH_LONG).show();
			}

		}
		if (msg.what == 4) {
			// Key codes with no case leave textKey unchanged, but the status labels below are
			// refreshed for every key message.
			switch (msg.arg1) {
			case KeyEvent.KEYCODE_BUTTON_A:
				this.activity.textKey.setText("按键 :" + " A");
				break;
			case KeyEvent.KEYCODE_BUTTON_B:
				this.activity.textKey.setText("按键 :" + " B");
				break;
			case KeyEvent.KEYCODE_BUTTON_X:
				this.activity.textKey.setText("按键 :" + " X");
				break;
			case KeyEvent.KEYCODE_BUTTON_Y:
				this.activity.textKey.setText("按键 :" + " Y");
				break;
			case KeyEvent.KEYCODE_BUTTON_L1:
				this.activity.textKey.setText("按键 :" + " L1");
				break;
			// Makes three sendStick calls per event, chosen from leftPad's trigger actions and the
			// static lastX and lastY. Starting from lastX = lastY = 0 with L2 at 0 and R2 at 1,
			// the calls are sendStick(0, 0) and then lastX becomes 0.82, sendStick(0.82, 0) and
			// then lastY becomes 0, and finally sendStick(0.82, 0). With both triggers at 0 the
			// final call is sendStick(0.82, 0.78), and with both at 1 it is sendStick(0, 0).
			case KeyEvent.KEYCODE_BUTTON_L2:
				this.activity.textKey.setText("按键 :" + " L2");
				if (this.activity.leftPad.triggerL2 == 0) {
					this.activity.controller.sendStick(ExampleActivity.lastX, 0);
					ExampleActivity.lastX = 0.82f;
				} else {
					this.activity.controller.sendStick(0, ExampleActivity.lastY);
					ExampleActivity.lastX = 0f;
				}
				if (this.activity.leftPad.triggerR2 == 0) {
					this.activity.controller.sendStick(0, ExampleActivity.lastY);
					ExampleActivity.lastY = 0.78f;
				} else {
					this.activity.controller.sendStick(ExampleActivity.lastX, 0);
					ExampleActivity.lastY = 0f;
				}
				this.activity.controller.sendStick(ExampleActivity.lastX,
						ExampleActivity.lastY);
				break;
			case KeyEvent.KEYCODE_BUTTON_R1:
				this.activity.textKey.setText("按键 :" + " R1");
				break;
			// Same sequence as L2, so an event from either trigger recomputes both values from the
			// state of both triggers.
			case KeyEvent.KEYCODE_BUTTON_R2:
				this.activity.textKey.setText("按键 :" + " R2");
				if (this.activity.leftPad.triggerL2 == 0) {
					this.activity.controller.sendStick(ExampleActivity.lastX, 0);
					ExampleActivity.lastX = 0.82f;
				} else {
					this.activity.controller.sendStick(0, ExampleActivity.lastY);
					ExampleActivity.lastX = 0f;
				}
				if (this.activity.leftPad.triggerR2 == 0) {
					this.activity.controller.sendStick(0, ExampleActivity.lastY);
					ExampleActivity.lastY = 0.78f;
				} else {
					this.activity.controller.sendStick(ExampleActivity.lastX, 0);
					ExampleActivity.lastY = 0f;
				}
				this.activity.controller.sendStick(ExampleActivity.lastX,
						ExampleActivity.lastY);
				break;
			case KeyEvent.KEYCODE_BUTTON_START:
				this.activity.textKey.setText("按键 :" + " START");
				break;
			case KeyEvent.KEYCODE_BUTTON_SELECT:
				this.activity.textKey.setText("按键 :" + " SELECT");
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				this.activity.textKey.setText("按键 :" + " Up");
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				this.activity.textKey.setText("按键 :" + " Down");
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				this.activity.textKey.setText("按键 :" + " Left");
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				this.activity.textKey.setText("按键 :" + " Right");
				break;
			case KeyEvent.KEYCODE_BUTTON_THUMBL:
				this.activity.textKey.setText("按键 :" + " THUMBL");
				break;
			case KeyEvent.KEYCODE_BUTTON_THUMBR:
				this.activity.textKey.setText("按键 :" + " THUMBR");
				break;
			}

			// The null checks let these labels be absent from the layout. The line shows the pad's
			// player id and the controller's status.
			if (this.activity.playerOrderView != null) {
				this.activity.playerOrderView.setText("当前手柄："
						+ this.activity.leftPad.playerId + " -连接数:"
						+ this.activity.controller.getStatus());
			}
			if (this.activity.playerTypeView != null) {
				this.activity.playerTypeView.setText(this.activity
						.getString(R.string.playerType)
						+ this.activity.leftPad.padType);
			}
			if (this.activity.textX != null) {
				// posX is moved by the renderer, so this shows the value from the last frame it
				// drew.
				this.activity.textX.setText("x 坐标 :"
						+ this.activity.leftPad.posX);
			}
			// posY is stored with y pointing up, so it is negated back to the stick's sense; for
			// example, -20 is shown as 20. The zero check prints 0.0 rather than the -0.0 that
			// negating zero would give.
			if (this.activity.textY != null) {
				this.activity.textY
						.setText("y 坐标 :"
								+ (this.activity.leftPad.posY == 0 ? this.activity.leftPad.posY
										: -this.activity.leftPad.posY));
			}
		}
		// Player 2 version of message 4, using arg2, textKey2 and rightPad. Its L2 and R2 branches
		// write the same static lastX and lastY, so when both players use triggers, each one's
		// calls start from the other's last values.
		if (msg.what == 5) {
			switch (msg.arg2) {
			case KeyEvent.KEYCODE_BUTTON_A:
				this.activity.textKey2.setText("按键 :" + " A");
				break;
			case KeyEvent.KEYCODE_BUTTON_B:
				this.activity.textKey2.setText("按键 :" + " B");
				break;
			case KeyEvent.KEYCODE_BUTTON_X:
				this.activity.textKey2.setText("按键 :" + " X");
				break;
			case KeyEvent.KEYCODE_BUTTON_Y:
				this.activity.textKey2.setText("按键 :" + " Y");
				break;
			case KeyEvent.KEYCODE_BUTTON_L1:
				this.activity.textKey2.setText("按键 :" + " L1");
				break;
			case KeyEvent.KEYCODE_BUTTON_L2:
				this.activity.textKey2.setText("按键 :" + " L2");
				if (this.activity.rightPad.triggerL2 == 0) {
					this.activity.controller.sendStick(ExampleActivity.lastX, 0);
					ExampleActivity.lastX = 0.82f;
				} else {
					this.activity.controller.sendStick(0, ExampleActivity.lastY);
					ExampleActivity.lastX = 0f;
				}
				if (this.activity.rightPad.triggerR2 == 0) {
					this.activity.controller.sendStick(0, ExampleActivity.lastY);
					ExampleActivity.lastY = 0.78f;
				} else {
					this.activity.controller.sendStick(ExampleActivity.lastX, 0);
					ExampleActivity.lastY = 0f;
				}
				this.activity.controller.sendStick(ExampleActivity.lastX,
						ExampleActivity.lastY);
				break;
			case KeyEvent.KEYCODE_BUTTON_R1:
				this.activity.textKey2.setText("按键 :" + " R1");
				break;
			case KeyEvent.KEYCODE_BUTTON_R2:
				this.activity.textKey2.setText("按键 :" + " R2");
				if (this.activity.rightPad.triggerL2 == 0) {
					this.activity.controller.sendStick(ExampleActivity.lastX, 0);
					ExampleActivity.lastX = 0.82f;
				} else {
					this.activity.controller.sendStick(0, ExampleActivity.lastY);
					ExampleActivity.lastX = 0f;
				}
				if (this.activity.rightPad.triggerR2 == 0) {
					this.activity.controller.sendStick(0, ExampleActivity.lastY);
					ExampleActivity.lastY = 0.78f;
				} else {
					this.activity.controller.sendStick(ExampleActivity.lastX, 0);
					ExampleActivity.lastY = 0f;
				}
				this.activity.controller.sendStick(ExampleActivity.lastX,
						ExampleActivity.lastY);
				break;
			case KeyEvent.KEYCODE_BUTTON_START:
				this.activity.textKey2.setText("按键 :" + " START");
				break;
			case KeyEvent.KEYCODE_BUTTON_SELECT:
				this.activity.textKey2.setText("按键 :" + " SELECT");
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				this.activity.textKey2.setText("按键 :" + " Up");
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				this.activity.textKey2.setText("按键 :" + " Down");
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				this.activity.textKey2.setText("按键 :" + " Left");
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				this.activity.textKey2.setText("按键 :" + " Right");
				break;
			case KeyEvent.KEYCODE_BUTTON_THUMBL:
				this.activity.textKey2.setText("按键 :" + " THUMBL");
				break;
			case KeyEvent.KEYCODE_BUTTON_THUMBR:
				this.activity.textKey2.setText("按键 :" + " THUMBR");
				break;
			}

			if (this.activity.playerOrderView2 != null) {
				this.activity.playerOrderView2.setText("当前手柄："
						+ this.activity.rightPad.playerId + " -连接数:"
						+ this.activity.controller.getStatus());
			}
			if (this.activity.playerTypeView2 != null) {
				this.activity.playerTypeView2.setText(this.activity
						.getString(R.string.playerType)
						+ this.activity.rightPad.padType);
			}
			if (this.activity.textX2 != null) {
				this.activity.textX2.setText("x 坐标 :"
						+ this.activity.rightPad.posX);
			}
			if (this.activity.textY2 != null) {
				this.activity.textY2
						.setText("y 坐标 :"
								+ (this.activity.rightPad.posY == 0 ? this.activity.rightPad.posY
										: -this.activity.rightPad.posY));
			}
		}
		// The checks run in order and each match overwrites textDirect, so the diagonals, tested
		// last, win over single directions. Example: leftStickX -0.5 and leftStickY -0.3 set left,
		// then up, then up-left. Both sticks count, so sticks pushed in opposite directions pass
		// both tests and the later one wins; all axes at 0 leave the label as it was.
		if (msg.what == 44) {
			if (this.activity.leftPad.leftStickX > 0
					|| this.activity.leftPad.rightStickX > 0) {
				this.activity.textDirect.setText("方向：右");
			}
			if (this.activity.leftPad.leftStickX < 0
					|| this.activity.leftPad.rightStickX < 0) {
				this.activity.textDirect.setText("方向：左");
			}
			// Positive Y is labeled down (下) and negative Y up (上), matching the renderer's
			// subtraction of Y.
			if (this.activity.leftPad.leftStickY > 0
					|| this.activity.leftPad.rightStickY > 0) {
				this.activity.textDirect.setText("方向：下");
			}
			if (this.activity.leftPad.leftStickY < 0
					|| this.activity.leftPad.rightStickY < 0) {
				this.activity.textDirect.setText("方向：上");
			}
			if ((this.activity.leftPad.leftStickX < 0 || this.activity.leftPad.rightStickX < 0)
					&& (this.activity.leftPad.leftStickY < 0 || this.activity.leftPad.rightStickY < 0)) {
				this.activity.textDirect.setText("方向：左上");
			}
			if ((this.activity.leftPad.leftStickX < 0 || this.activity.leftPad.rightStickX < 0)
					&& (this.activity.leftPad.leftStickY > 0 || this.activity.leftPad.rightStickY > 0)) {
				this.activity.textDirect.setText("方向：左下");
			}
			if ((this.activity.leftPad.leftStickX > 0 || this.activity.leftPad.rightStickX > 0)
					&& (this.activity.leftPad.leftStickY < 0 || this.activity.leftPad.rightStickY < 0)) {
				this.activity.textDirect.setText("方向：右上");
			}
			if ((this.activity.leftPad.leftStickX > 0 || this.activity.leftPad.rightStickX > 0)
					&& (this.activity.leftPad.leftStickY > 0 || this.activity.leftPad.rightStickY > 0)) {
				this.activity.textDirect.setText("方向：右下");
			}
			// Positions are also refreshed on stick messages, but they hold whatever the renderer
			// last wrote.
			if (this.activity.textX != null) {
				this.activity.textX.setText("x 坐标 :"
						+ this.activity.leftPad.posX);
			}
			if (this.activity.textY != null) {
				this.activity.textY
						.setText("y 坐标 :"
								+ (this.activity.leftPad.posY == 0 ? this.activity.leftPad.posY
										: -this.activity.leftPad.posY));
			}
		}
		// Player 2 version of message 44, writing textDirect2, textX2 and textY2 from rightPad,
		// whose posX and posY PadRenderer does not move.
		if (msg.what == 55) {
			if (this.activity.rightPad.leftStickX > 0
					|| this.activity.rightPad.rightStickX > 0) {
				this.activity.textDirect2.setText("方向：右");
			}
			if (this.activity.rightPad.leftStickX < 0
					|| this.activity.rightPad.rightStickX < 0) {
				this.activity.textDirect2.setText("方向：左");
			}
			if (this.activity.rightPad.leftStickY > 0
					|| this.activity.rightPad.rightStickY > 0) {
				this.activity.textDirect2.setText("方向：下");
			}
			if (this.activity.rightPad.leftStickY < 0
					|| this.activity.rightPad.rightStickY < 0) {
				this.activity.textDirect2.setText("方向：上");
			}
			if ((this.activity.rightPad.leftStickX < 0 || this.activity.rightPad.rightStickX < 0)
					&& (this.activity.rightPad.leftStickY < 0 || this.activity.rightPad.rightStickY < 0)) {
				this.activity.textDirect2.setText("方向：左上");
			}
			if ((this.activity.rightPad.leftStickX < 0 || this.activity.rightPad.rightStickX < 0)
					&& (this.activity.rightPad.leftStickY > 0 || this.activity.rightPad.rightStickY > 0)) {
				this.activity.textDirect2.setText("方向：左下");
			}
			if ((this.activity.rightPad.leftStickX > 0 || this.activity.rightPad.rightStickX > 0)
					&& (this.activity.rightPad.leftStickY < 0 || this.activity.rightPad.rightStickY < 0)) {
				this.activity.textDirect2.setText("方向：右上");
			}
			if ((this.activity.rightPad.leftStickX > 0 || this.activity.rightPad.rightStickX > 0)
					&& (this.activity.rightPad.leftStickY > 0 || this.activity.rightPad.rightStickY > 0)) {
				this.activity.textDirect2.setText("方向：右下");
			}
			if (this.activity.textX2 != null) {
				this.activity.textX2.setText("x 坐标 :"
						+ this.activity.rightPad.posX);
			}
			if (this.activity.textY2 != null) {
				this.activity.textY2
						.setText("y 坐标 :"
								+ (this.activity.rightPad.posY == 0 ? this.activity.rightPad.posY
										: -this.activity.rightPad.posY));
			}
		}

		// Every message, including codes matched by none of the branches above, also goes on to
		// the base Handler.
		super.handleMessage(msg);
	}
}
