/*
 * Turns each raw USB gamepad report in the inherited temp buffer into Android key and motion
 * broadcasts. ParserData first runs the parent's own ParserData. For a length of at least 20 it
 * then decodes the buttons and after them the sticks, and a length of -1 instead calls
 * resetOldKeyEvents. Button states are compared with the last state stored in the inherited mKey
 * array, so each change is broadcast once and repeated reports send nothing. The Home bit starts
 * the home activity rather than broadcasting a key.
 */
package com.jalromex.thirdsdk.parser.usb.rapoo;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.thirdsdk.parser.usb.betop.UsbKeyConfigLTBETOP;
import com.global.AppShareApplication;

import java.util.Arrays;

public class RapooUsbParser extends JoystickDataHandler {

	private static boolean mHomePressed = false;

	/**
	 * Maps a centred value in -127..128 to a float of opposite sign. 0 gives 0, 128 gives -1 and
	 * -127 gives 1. Other negatives are divided by 127 and positives by 128, so -64 gives about
	 * 0.504 and 64 gives -0.5. Anything outside the range fails both inner checks and gives 0.
	 */
	private float getNewAxisValue(int axisValue) {
		float returnValue = 0;
		if (axisValue != 0) {
			if (axisValue == 128) {
				returnValue = -1;
			} else if (axisValue == -127) {
				returnValue = 1;
			} else {
				if (axisValue < 0) {
					if (axisValue >= -127) {
						returnValue = (float) -axisValue / 127f;
					}
				}
				if (axisValue > 0) {
					if (axisValue <= 128) {
						returnValue = (float) -axisValue / 128f;
					}
				}
			}
		}
		return returnValue;
	}


	@Override
	public void ParserData(DeviceState btddState) {
		super.ParserData(btddState);
		// len / 20 is positive only when len is 20 or more, so shorter, zero and negative lengths
		// decode nothing. Buttons run first, so stick fields zeroed by a Start press are
		// recomputed from the same report right after.
		if (len / 20 > 0) {
			parseKeyCode(AppShareApplication.getAppContext(), btddState);
			parsAxisValue(btddState);
		}
		// Only -1 triggers resetOldKeyEvents; other lengths under 20 are dropped without a reset.
		if (len == -1) {
				resetOldKeyEvents();
		}
	}

	/**
	 * Masking with 0xff reads bytes 3 to 6 as 0..255, and subtracting 127 puts them in -127..128.
	 * The outer negation cancels the sign flip in getNewAxisValue: byte 191 traces 64, then -0.5,
	 * then 0.5, while byte 0 ends at -1, byte 127 at 0 and byte 255 at 1.
	 */
	public void parsAxisValue(final DeviceState btddState) {
		// raw stick bytes, centred at 127
		lx0 = (temp[3] & 0xff) - 127;
		ly0 = (temp[4] & 0xff) - 127;
		rx0 = (temp[5] & 0xff) - 127;
		ry0 = (temp[6] & 0xff) - 127;
		lx = -getNewAxisValue(lx0);
		ly = -getNewAxisValue(ly0);
		rx = -getNewAxisValue(rx0);
		ry = -getNewAxisValue(ry0);

		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
		// Arrays.equals compares whole arrays, including slots 4 and 5, which this method does not
		// write, so a report with unchanged sticks sends no motion. The six-element copy makes
		// this result the baseline for the next report, and it throws if either array has fewer
		// than six entries.
		if (!Arrays.equals(mAxis, mOldAxis)) {
			broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, btddState);
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		resetOriginalValue();
	}

	/**
	 * mKey slots are 0 up, 1 down, 2 left and 3 right. Slots 4 to 7 hold the B, A, Y and X
	 * keycodes, 8 to 11 L1, R1, L2 and R2, 12 and 13 the thumb buttons, 14 Start and 15 Select. A
	 * set bit sends state 0 and a clear bit sends state 1, each only when the slot holds the other
	 * value.
	 */
	public void parseKeyCode(Context context, final DeviceState btddState) {
		// Sets a pair of directions both at state 0 back to 1, unless temp[2]'s low nibble holds
		// that pair's diagonal code (1 up-right, 7 up-left, 3 down-right, 5 down-left).
		if (mKey[0] == 0 && mKey[3] == 0 && (temp[2] & 0xf) != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, btddState);
			mKey[0] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, btddState);
			mKey[3] = 1;
		}
		if (mKey[0] == 0 && mKey[2] == 0 && (temp[2] & 0xf) != 7) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, btddState);
			mKey[0] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, btddState);
			mKey[2] = 1;
		}
		if (mKey[1] == 0 && mKey[3] == 0 && (temp[2] & 0xf) != 3) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, btddState);
			mKey[1] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, btddState);
			mKey[3] = 1;
		}
		if (mKey[1] == 0 && mKey[2] == 0 && (temp[2] & 0xf) != 5) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, btddState);
			mKey[1] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, btddState);
			mKey[2] = 1;
		}
		
		
		// The hat is temp[2]'s low nibble and 15 gives state 1 for every direction. Nibbles 0, 7
		// and 1 send state 0 once, when mKey[0] is not already 0.
		if (((temp[2] & 0xf) == 0 || (temp[2] & 0xf) == 7
				|| (temp[2] & 0xf) == 1) && mKey[0]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, btddState);
			mKey[0] = 0;
		} else if ((temp[2] & 0xf) == 15 && mKey[0] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, btddState);
			mKey[0] = 1;
		}
		
		// Nibbles 5 and 3 also send state 0, once.
		if (((temp[2] ^0xf) != 0 && (temp[2] & UsbKeyConfigRAPOO.BTN_DOWN_PRESS) != 0 && ((temp[2] & UsbKeyConfigRAPOO.BTN_LEFT_PRESS)) 
				!= UsbKeyConfigLTBETOP.BTN_LEFT_PRESS || (temp[2] & 0xf) == 5
				|| (temp[2] & 0xf) == 3) && mKey[1]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, btddState);
			mKey[1] = 0;
		} else if ((temp[2] & 0xf) == 15 
				&& mKey[1] != 1) {

			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, btddState);
			mKey[1] = 1;
		}
		
		// Nibbles 5 and 7 also send left's state 0 once. As with the other directions, state 1
		// comes back only on nibble 15 or through the pair reset at the top.
		if (((temp[2] ^0xf) != 0 && (temp[2] & 0xf) != 15 && (temp[2] & UsbKeyConfigRAPOO.BTN_LEFT_PRESS) != 0
				&& ((temp[2] & UsbKeyConfigRAPOO.BTN_LEFT_PRESS)) == UsbKeyConfigLTBETOP.BTN_LEFT_PRESS || (temp[2] & 0xf) == 5 || (temp[2] & 0xf) == 7) && mKey[2]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, btddState);
			mKey[2] = 0;
		} else if ((temp[2] & 0xf) == 15
				&& mKey[2] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, btddState);
			mKey[2] = 1;
		}

		// Nibbles 1 and 3 send right's state 0 once.
		if (((temp[2] ^0xf) != 0 && (temp[2] & UsbKeyConfigRAPOO.BTN_RIGHT_PRESS) != 0 && (temp[2] & UsbKeyConfigRAPOO.BTN_LEFT_PRESS) != UsbKeyConfigLTBETOP.BTN_LEFT_PRESS 
				|| (temp[2] & 0xf) == 1 || (temp[2] & 0xf) == 3) && mKey[3]!=0) { 
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, btddState);
			mKey[3] = 0;
		} else if (((temp[2] & 0xf) == 15)&&mKey[3] != 1) {
				broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, btddState);
				mKey[3] = 1;
			} 
	
		

		if (((temp[1] & UsbKeyConfigRAPOO.BTN_L3_PRESS)) != 0&&mKey[12]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, btddState);
			mKey[12] = 0;
		} else if (((temp[1] & UsbKeyConfigRAPOO.BTN_L3_PRESS)) == 0&&mKey[12]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, btddState);
			mKey[12] = 1;
		}
		
		if (((temp[1] & UsbKeyConfigRAPOO.BTN_R3_PRESS)) != 0&&mKey[13]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, btddState);
			mKey[13] = 0;
		} else if (((temp[1] & UsbKeyConfigRAPOO.BTN_R3_PRESS)) == 0&&mKey[13]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, btddState);
			mKey[13] = 1;
		}
		
		if (((temp[1] & UsbKeyConfigRAPOO.BTN_START_PRESS)) != 0&&mKey[14]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, btddState);
			mKey[14] = 0;
			// A Start bit also zeroes the axis fields through resetAxisValue, but it does not
			// touch mAxis or mOldAxis.
			resetAxisValue();
		} else if (((temp[1] & UsbKeyConfigRAPOO.BTN_START_PRESS)) == 0&&mKey[14]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, btddState);
			mKey[14] = 1;
		}
		
		if (((temp[1] & UsbKeyConfigRAPOO.BTN_BACK_PRESS)) != 0&&mKey[15]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, btddState);
			mKey[15] = 0;
		} else if (((temp[1] & UsbKeyConfigRAPOO.BTN_BACK_PRESS)) == 0&&mKey[15]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, btddState);
			mKey[15] = 1;
		}
		
		// Byte 0 masks map crosswise: the A mask drives KEYCODE_BUTTON_B, B drives A, X drives Y
		// and Y drives X. Change the mask and the keycode of each pair together.
		if (((temp[0] & UsbKeyConfigRAPOO.BTN_A_PRESS)) != 0&&mKey[4]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, btddState);
			mKey[4] = 0;
		} else if (((temp[0] & UsbKeyConfigRAPOO.BTN_A_PRESS)) == 0&&mKey[4]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, btddState);
			mKey[4] = 1;
		}
		
		if (((temp[0] & UsbKeyConfigRAPOO.BTN_B_PRESS)) != 0&&mKey[5]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, btddState);
			mKey[5] = 0;
		} else if (((temp[0] & UsbKeyConfigRAPOO.BTN_B_PRESS)) == 0&&mKey[5]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, btddState);
			mKey[5] = 1;
		}
		
		if (((temp[0] & UsbKeyConfigRAPOO.BTN_X_PRESS)) != 0&&mKey[6]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, btddState);
			mKey[6] = 0;
		} else if (((temp[0] & UsbKeyConfigRAPOO.BTN_X_PRESS)) == 0&&mKey[6]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, btddState);
			mKey[6] = 1;
		}
		
		if (((temp[0] & UsbKeyConfigRAPOO.BTN_Y_PRESS)) != 0&&mKey[7]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, btddState);
			mKey[7] = 0;
		} else if (((temp[0] & UsbKeyConfigRAPOO.BTN_Y_PRESS)) == 0&&mKey[7]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, btddState);
			mKey[7] = 1;
		}
		
		if (((temp[0] & UsbKeyConfigRAPOO.BTN_L1_PRESS)) != 0&&mKey[8]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, btddState);

			mKey[8] = 0;
		} else if (((temp[0] & UsbKeyConfigRAPOO.BTN_L1_PRESS)) == 0&&mKey[8]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, btddState);

			mKey[8] = 1;
		}
		
		if (((temp[0] & UsbKeyConfigRAPOO.BTN_R1_PRESS)) != 0&&mKey[9]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, btddState);
			mKey[9] = 0;
		} else if (((temp[0] & UsbKeyConfigRAPOO.BTN_R1_PRESS)) == 0&&mKey[9]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, btddState);
			mKey[9] = 1;
		}
		
		if (((temp[0] & UsbKeyConfigRAPOO.BTN_L2_PRESS)) != 0&&mKey[10]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, btddState);
			mKey[10] = 0;
		} else if (((temp[0] & UsbKeyConfigRAPOO.BTN_L2_PRESS)) == 0&&mKey[10]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, btddState);
			mKey[10] = 1;
		}
		
		if (((temp[0] & UsbKeyConfigRAPOO.BTN_R2_PRESS)) != 0&&mKey[11]!=0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, btddState);
			mKey[11] = 0;
		} else if (((temp[0] & UsbKeyConfigRAPOO.BTN_R2_PRESS)) == 0&&mKey[11]!=1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, btddState);
			mKey[11] = 1;
		}
		
		// mHomePressed is static, as each report gets a new parser, so this runs once per press.
		if ((temp[1] & UsbKeyConfigRAPOO.BTN_HOME_PRESS) != 0 && !mHomePressed) {
			mHomePressed = true;
			Intent home = new Intent(Intent.ACTION_MAIN);
			// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
			// context, and ParserData passes the application context.
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);

			context.startActivity(home);
		} else if ((temp[1] & UsbKeyConfigRAPOO.BTN_HOME_PRESS) == 0) {
			mHomePressed = false;
		}
	}

	/**
	 * Zeroes the six axis fields and calls resetOriginalValue. It leaves mOldAxis holding the last
	 * broadcast values, so the next parsAxisValue still compares against them.
	 */
	@Override
	public void resetAxisValue() {
		lx = 0f;
		ly = 0f;
		rx = 0f;
		ry = 0f;
		lt = 0f;
		rt = 0f;
		resetOriginalValue();

	}

}
