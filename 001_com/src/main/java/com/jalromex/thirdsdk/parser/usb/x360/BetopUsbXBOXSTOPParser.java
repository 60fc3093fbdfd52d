/*
 * Turns each raw USB report from a gamepad into Android key and motion broadcasts. ParserData
 * first lets the inherited handler run. For reports of at least 20 bytes it then decodes buttons
 * with parseKeyCode, followed by sticks and triggers with parsAxisValue. A length of exactly -1
 * calls resetOldKeyEvents instead. Both decoders read the inherited temp buffer and send only
 * changes, keeping the last state sent per button in mKey and the last axis set in mOldAxis. The
 * Home bit starts the home screen directly rather than being broadcast.
 */
package com.jalromex.thirdsdk.parser.usb.x360;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

public class BetopUsbXBOXSTOPParser extends JoystickDataHandler {

	/**
	 * Static, so one flag is shared by every instance of this parser; it makes Home fire once per
	 * press, being set when the intent is sent and cleared only when a report shows the bit
	 * released.
	 */
	private static boolean mHomePressed = false;
	
	/**
	 * Maps one stick byte to a digital direction: only 128 gives -1 and only 127 gives 1, and
	 * every other value, listed or not, gives 0, so a byte of 100 reads as centred.
	 */
	private float getNewAxisValue(int newAxisValue) {
		float newValue = 0;
		switch (newAxisValue) {
		case 128: 
			newValue = -1;
			break;
		case 0:
			break;
		case 255:
			break;
		case 252:
			break;
		case 2:
			break;
		case 127: 
			newValue = 1;
			break;
		default:
			break;
		}
		return newValue;
	}
	
	/**
	 * Scales a trigger byte linearly into 0..1, e.g. 128 gives 128/255 ≈ 0.502; the end values
	 * come out as exactly 0 and 1, which the L2/R2 checks in parsAxisValue compare against.
	 */
	private float getNewLTRTAxisValue(int newAxisValue) {
		if (newAxisValue == 0x0) {
			return 0;
		} else if (newAxisValue == 0xff) {
			return 1;
		} else {
			return newAxisValue / 255f;
		}
	}
	
	@Override
	public void ParserData(DeviceState mState) {
		// Runs first because len and temp, read below, are inherited state.
		super.ParserData(mState);
		
		// Integer division is positive only for len >= 20, so shorter reports are ignored; keys
		// are decoded before axes, so a Start press zeroes the axis fields just before
		// parsAxisValue recomputes them from the same report.
		if (len / 20 > 0) {
			parseKeyCode(AppShareApplication.getAppContext(), mState);
			parsAxisValue(mState);
		}

		// Only a length of exactly -1 reaches resetOldKeyEvents; other lengths below 20 do
		// nothing.
		if (len == -1) {
			resetOldKeyEvents();
		}
	}

	/**
	 * analyze axis value of joystick.
	 */
	public void parsAxisValue(DeviceState mState) {
		// Masking with 0xff turns the signed byte into 0..255; triggers sit in bytes 4 and 5 and
		// the stick values in the odd bytes 7, 9, 11 and 13.
		lt0 = temp[4] & 0xff;
		rt0 = temp[5] & 0xff;
		lx0 = temp[7] & 0xff;
		ly0 = temp[9] & 0xff;
		rx0 = temp[11] & 0xff;
		ry0 = temp[13] & 0xff;

		lx = getNewAxisValue(lx0);
		// Y axes are negated, so a byte of 128 gives ly = 1 and 127 gives -1, and a centred stick
		// yields -0.0 rather than 0.0.
		ly = -getNewAxisValue(ly0);
		rx = getNewAxisValue(rx0);
		ry = -getNewAxisValue(ry0);
		lt = getNewLTRTAxisValue(lt0);
		rt = getNewLTRTAxisValue(rt0);
		// Slots 0..5 hold lx, ly, rx, ry, lt, rt in that order; the motion broadcast below sends
		// the whole array.
		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
		mAxis[4] = lt;
		mAxis[5] = rt;
		// Left Trigger Button
		if (lt == 1 && mKey[10] != 0) {
			// A press is sent only when lt is exactly 1 (byte 255) and mKey[10], the last L2 state
			// sent, is not already 0; a release needs lt exactly 0, so a partial value such as 128
			// after a full pull keeps L2 held.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, mState);
			mKey[10] = 0;
		} else if (lt == 0 && mKey[10] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, mState);
			mKey[10] = 1;
		}
		// Right Trigger Button
		if (rt == 1 && mKey[11] != 0) {
			// R2 follows the same rule using rt and mKey[11].
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, mState);
			mKey[11] = 0;
		} else if (rt == 0 && mKey[11] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, mState);
			mKey[11] = 1;
		}

		if (!Arrays.equals(mAxis, mOldAxis)) {
			// Arrays.equals compares floats by bit pattern, so 0.0 and -0.0 count as different; on
			// any change the whole array goes out and the first six values are copied into
			// mOldAxis for the next comparison.
			broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, mState);
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		resetOriginalValue();
	}
	

	/**
	 * analyze key code of joystick.
	 */
	public void parseKeyCode(Context activity, DeviceState mState) {
		// (Up) UP Button
		if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_UP_PRESS) != 0 && mKey[0] != 0) {
			// Every button uses one pattern: a set bit with mKey not yet 0 sends state 0 and
			// stores 0, a clear bit with mKey not yet 1 sends state 1 and stores 1, so held or
			// idle buttons send nothing. Byte 2 carries the D-pad, L3, R3, Start and Back.
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, mState);
			mKey[0] = 0;
		} else if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_UP_PRESS) == 0 && mKey[0] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, mState);
			mKey[0] = 1;
		}
		// (Down) DOWN Button
		if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_DOWN_PRESS) != 0 && mKey[1] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, mState);
			mKey[1] = 0;
		} else if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_DOWN_PRESS) == 0 && mKey[1] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, mState);
			mKey[1] = 1;
		}
		// (Left) LEFT Button
		if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_LEFT_PRESS) != 0 && mKey[2] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, mState);
			mKey[2] = 0;
		} else if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_LEFT_PRESS) == 0 && mKey[2] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, mState);
			mKey[2] = 1;
		}
		// (Right) RIGHT Button
		if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_RIGHT_PRESS) != 0 && mKey[3] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, mState);
			mKey[3] = 0;
		} else if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_RIGHT_PRESS) == 0 && mKey[3] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, mState);
			mKey[3] = 1;
		}
		// L3 Button
		if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_L3_PRESS) != 0 && mKey[12] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, mState);
			mKey[12] = 0;
		} else if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_L3_PRESS) == 0 && mKey[12] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, mState);
			mKey[12] = 1;
		}
		// R3 Button
		if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_R3_PRESS) != 0 && mKey[13] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, mState);
			mKey[13] = 0;
		} else if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_R3_PRESS) == 0 && mKey[13] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, mState);
			mKey[13] = 1;
		}
		// (Start) START Button
		if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_START_PRESS) != 0 && mKey[14] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, mState);
			mKey[14] = 0;
			// Zeroes the axis fields on a Start press; parsAxisValue runs right after this method
			// and recomputes them from the same report.
			resetAxisValue();
		} else if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_START_PRESS) == 0 && mKey[14] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, mState);
			mKey[14] = 1;
		}
		// (Back) SELECT Button
		if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_BACK_PRESS) != 0 && mKey[15] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, mState);
			mKey[15] = 0;
		} else if ((temp[2] & UsbKeyConfigXBOXSTOP.BTN_BACK_PRESS) == 0 && mKey[15] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, mState);
			mKey[15] = 1;
		}
		// (A) A Button
		if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_A_PRESS) != 0 && mKey[4] != 0) {
			// Byte 3 carries A, B, X, Y, L1, R1 and Home, so these masks reuse bit values already
			// tested against byte 2.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, mState);
			mKey[4] = 0;
		} else if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_A_PRESS) == 0 && mKey[4] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, mState);
			mKey[4] = 1;
		}
		// (B) B Button
		if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_B_PRESS) != 0 && mKey[5] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, mState);
			mKey[5] = 0;
		} else if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_B_PRESS) == 0 && mKey[5] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, mState);
			mKey[5] = 1;
		}
		// (X) X Button
		if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_X_PRESS) != 0 && mKey[6] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, mState);
			mKey[6] = 0;
		} else if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_X_PRESS) == 0 && mKey[6] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, mState);
			mKey[6] = 1;
		}
		// (Y) Y Button
		if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_Y_PRESS) != 0 && mKey[7] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, mState);
			mKey[7] = 0;
		} else if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_Y_PRESS) == 0 && mKey[7] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, mState);
			mKey[7] = 1;
		}
		// (LB) L1 Button
		if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, mState);
			mKey[8] = 0;
		} else if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, mState);
			mKey[8] = 1;
		}
		// (RB) R1 Button
		if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_R1_PRESS) != 0 && mKey[9] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, mState);
			mKey[9] = 0;
		} else if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_R1_PRESS) == 0 && mKey[9] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, mState);
			mKey[9] = 1;
		}
		// (HOME)
		if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_HOME_PRESS) != 0 && !mHomePressed) {
			// Set before the intent so later reports with the bit still set are ignored until a
			// release clears it.
			mHomePressed = true;
			Intent home = new Intent(Intent.ACTION_MAIN);
			// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
			// that is not an Activity; ParserData passes the one from
			// AppShareApplication.getAppContext().
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			activity.startActivity(home);
		} else if ((temp[3] & UsbKeyConfigXBOXSTOP.BTN_HOME_PRESS) == 0) {
			mHomePressed = false;
		}
	}
	
	@Override
	public void resetAxisValue() {
		// Zeroes only the derived float fields; mAxis and mOldAxis keep their contents, so this
		// call sends no motion event.
		lx = 0;
		ly = 0;
		rx = 0;
		ry = 0;
		lt = 0;
		rt = 0;
		resetOriginalValue();
	}
}
