/*
 * Decodes raw USB reports from a second gamepad layout into Android key and motion broadcasts.
 * ParserData lets the inherited handler run first. For reports of at least 8 bytes it calls
 * parseKeyCode and then parsAxisValue on the inherited temp buffer. A length of exactly -1 calls
 * resetOldKeyEvents instead. All buttons, triggers included, are edge-detected against the last
 * states in mKey. Sticks are sent only when mAxis differs from mOldAxis, and the Home bit starts
 * the home screen instead of being broadcast.
 */
package com.jalromex.thirdsdk.parser.usb.zhuotian;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

public class ZTUsbParser extends JoystickDataHandler {

	/**
	 * Static, so one flag is shared by every instance of this parser; it limits Home to one launch
	 * per press until a report shows the bit clear.
	 */
	private static boolean mHomePressed = false;
	
	/**
	 * Maps a centred stick value in -128..127 to about -1..1 with its sign inverted: 127 gives -1,
	 * -128 gives 1, other negatives scale by 127 and positives by 128. Raw byte 0x40 gives -64 and
	 * returns 64/127 ≈ 0.504; byte 0xc0 gives 64 and returns -0.5. Input outside -128..127 returns
	 * 0.
	 */
	private float getNewAxisValue(int newAxisValue) {
		float newValue = 0;
		if (newAxisValue == 0x0) {
			newValue = 0f;
		} else if (newAxisValue == 0x7f) {
			newValue = -1f;
		} else if (newAxisValue == 0xffffff80) {
			newValue = 1f;
		} else {
			if (newAxisValue < 0 && newAxisValue >= -127) {
				newValue = (float) (-newAxisValue / 127f);
			}
			if (newAxisValue > 0 && newAxisValue <= 128) {
				newValue = (float) (-newAxisValue / 128f);
			}
		}
		return newValue;
	}

	@Override
	public void ParserData(DeviceState mState) {
		super.ParserData(mState);

		// Integer division is positive only for len >= 8; keys go first, so a Start press zeroes
		// the axis fields just before parsAxisValue recomputes them from the same report.
		if (len / 8 > 0) {
			parseKeyCode(AppShareApplication.getAppContext(), mState);
			parsAxisValue(mState);
		}

		// Only exactly -1 reaches resetOldKeyEvents; other lengths below 8 do nothing.
		if (len == -1) {
			resetOldKeyEvents();
		}
	}

	/**
	 * analyze axis value of joystick.
	 */
	public void parsAxisValue(DeviceState mState) {
		// Subtracting 128 centres each unsigned stick byte, so 0x80 becomes 0 and the range is
		// -128..127.
		lx0 = (temp[3] & 0xff) - 128;
		ly0 = (temp[4] & 0xff) - 128;
		rx0 = (temp[5] & 0xff) - 128;
		ry0 = (temp[6] & 0xff) - 128;

		// X axes are negated again, undoing the inversion in getNewAxisValue, so raw 0xc0 gives lx
		// = 0.5; Y axes keep the inverted sign, so raw 0x40 gives ly ≈ 0.504.
		lx = -getNewAxisValue(lx0);
		ly = getNewAxisValue(ly0);
		rx = -getNewAxisValue(rx0);
		ry = getNewAxisValue(ry0);

		// Only slots 0..3 are written; slots 4 and 5 keep whatever they held, since this layout
		// reports triggers only as the L2/R2 bits in byte 0.
		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;

		if (!Arrays.equals(mAxis, mOldAxis)) {
			// The bitwise float comparison treats the -0.0 from negating a centred X axis as a
			// change from 0.0; six values are copied into mOldAxis after each broadcast.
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
		if ((temp[1] & UsbKeyConfigZT.BTN_UP_PRESS) != 0 && mKey[0] != 0) {
			// Byte 1 holds the D-pad, L3, R3, Start and Back. As in every block here, a set bit
			// sends state 0 and a clear bit sends state 1, each only when mKey shows the other
			// state last, so held or idle buttons send nothing.
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, mState);
			mKey[0] = 0;
		} else if ((temp[1] & UsbKeyConfigZT.BTN_UP_PRESS) == 0 && mKey[0] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, mState);
			mKey[0] = 1;
		}
		// (Down) DOWN Button
		if ((temp[1] & UsbKeyConfigZT.BTN_DOWN_PRESS) != 0 && mKey[1] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, mState);
			mKey[1] = 0;
		} else if ((temp[1] & UsbKeyConfigZT.BTN_DOWN_PRESS) == 0 && mKey[1] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, mState);
			mKey[1] = 1;
		}
		// (Left) LEFT Button
		if ((temp[1] & UsbKeyConfigZT.BTN_LEFT_PRESS) != 0 && mKey[2] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, mState);
			mKey[2] = 0;
		} else if ((temp[1] & UsbKeyConfigZT.BTN_LEFT_PRESS) == 0 && mKey[2] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, mState);
			mKey[2] = 1;
		}
		// (Right) RIGHT Button
		if ((temp[1] & UsbKeyConfigZT.BTN_RIGHT_PRESS) != 0 && mKey[3] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, mState);
			mKey[3] = 0;
		} else if ((temp[1] & UsbKeyConfigZT.BTN_RIGHT_PRESS) == 0 && mKey[3] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, mState);
			mKey[3] = 1;
		}
		// L3 Button
		if ((temp[1] & UsbKeyConfigZT.BTN_L3_PRESS) != 0 && mKey[12] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, mState);
			mKey[12] = 0;
		} else if ((temp[1] & UsbKeyConfigZT.BTN_L3_PRESS) == 0 && mKey[12] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, mState);
			mKey[12] = 1;
		}
		// R3 Button
		if ((temp[1] & UsbKeyConfigZT.BTN_R3_PRESS) != 0 && mKey[13] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, mState);
			mKey[13] = 0;
		} else if ((temp[1] & UsbKeyConfigZT.BTN_R3_PRESS) == 0 && mKey[13] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, mState);
			mKey[13] = 1;
		}
		// (Start)
		if ((temp[1] & UsbKeyConfigZT.BTN_START_PRESS) != 0 && mKey[14] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, mState);
			mKey[14] = 0;
			// Zeroes the axis fields on a Start press; parsAxisValue runs right after and
			// recomputes them from the same report.
			resetAxisValue();
		} else if ((temp[1] & UsbKeyConfigZT.BTN_START_PRESS) == 0 && mKey[14] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, mState);
			mKey[14] = 1;
		}
		// (Back)
		if ((temp[1] & UsbKeyConfigZT.BTN_BACK_PRESS) != 0 && mKey[15] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, mState);
			mKey[15] = 0;
		} else if ((temp[1] & UsbKeyConfigZT.BTN_BACK_PRESS) == 0 && mKey[15] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, mState);
			mKey[15] = 1;
		}
		// (A)
		if ((temp[0] & UsbKeyConfigZT.BTN_A_PRESS) != 0 && mKey[4] != 0) {
			// Byte 0 holds the face, shoulder and trigger bits. The bit under BTN_A_PRESS is sent
			// as KEYCODE_BUTTON_B and B as KEYCODE_BUTTON_A, and X and Y are likewise swapped
			// below, while mKey slots 4..7 follow the mask names.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, mState);
			mKey[4] = 0;
		} else if ((temp[0] & UsbKeyConfigZT.BTN_A_PRESS) == 0 && mKey[4] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, mState);
			mKey[4] = 1;
		}
		// (B)
		if ((temp[0] & UsbKeyConfigZT.BTN_B_PRESS) != 0 && mKey[5] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, mState);
			mKey[5] = 0;
		} else if ((temp[0] & UsbKeyConfigZT.BTN_B_PRESS) == 0 && mKey[5] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, mState);
			mKey[5] = 1;
		}
		// (X)
		if ((temp[0] & UsbKeyConfigZT.BTN_X_PRESS) != 0 && mKey[6] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, mState);
			mKey[6] = 0;
		} else if ((temp[0] & UsbKeyConfigZT.BTN_X_PRESS) == 0 && mKey[6] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, mState);
			mKey[6] = 1;
		}
		// (Y)
		if ((temp[0] & UsbKeyConfigZT.BTN_Y_PRESS) != 0 && mKey[7] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, mState);
			mKey[7] = 0;
		} else if ((temp[0] & UsbKeyConfigZT.BTN_Y_PRESS) == 0 && mKey[7] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, mState);
			mKey[7] = 1;
		}
		// (LB)
		if ((temp[0] & UsbKeyConfigZT.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, mState);
			mKey[8] = 0;
		} else if ((temp[0] & UsbKeyConfigZT.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, mState);
			mKey[8] = 1;
		}
		// (RB) R1 Button
		if ((temp[0] & UsbKeyConfigZT.BTN_R1_PRESS) != 0 && mKey[9] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, mState);
			mKey[9] = 0;
		} else if ((temp[0] & UsbKeyConfigZT.BTN_R1_PRESS) == 0 && mKey[9] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, mState);
			mKey[9] = 1;
		}
		// (LT) LT Button
		if ((temp[0] & UsbKeyConfigZT.BTN_L2_PRESS) != 0 && mKey[10] != 0) {
			// L2 and R2 are plain bits here with no analogue value, tracked in slots 10 and 11
			// like the other buttons.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, mState);
			mKey[10] = 0;
		} else if ((temp[0] & UsbKeyConfigZT.BTN_L2_PRESS) == 0 && mKey[10] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, mState);
			mKey[10] = 1;
		}
		// (RT)
		if ((temp[0] & UsbKeyConfigZT.BTN_R2_PRESS) != 0 && mKey[11] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, mState);
			mKey[11] = 0;
		} else if ((temp[0] & UsbKeyConfigZT.BTN_R2_PRESS) == 0 && mKey[11] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, mState);
			mKey[11] = 1;
		}
		// (HOME)
		if ((temp[2] & UsbKeyConfigZT.BTN_HOME_PRESS) != 0 && !mHomePressed) {
			// Set before the intent so the home screen starts once per press.
			mHomePressed = true;
			Intent home = new Intent(Intent.ACTION_MAIN);
			// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
			// that is not an Activity, and ParserData passes the one from
			// AppShareApplication.getAppContext().
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			activity.startActivity(home);
		} else if ((temp[2] & UsbKeyConfigZT.BTN_HOME_PRESS) == 0) {
			mHomePressed = false;
		}
	}
	
	@Override
	public void resetAxisValue() {
		// Zeroes only the derived float fields; mAxis and mOldAxis are untouched, so nothing is
		// broadcast here.
		lx = 0;
		ly = 0;
		rx = 0;
		ry = 0;
		lt = 0;
		rt = 0;
		resetOriginalValue();
	}

}
