/*
 * Turns each USB input report in temp into Android key and motion events. ParserData lets the base
 * class fill the report, then runs parseKeyCode before parsAxisValue when len is at least 8, or
 * clears remembered keys when len is -1. mKey holds the last value sent for each control and
 * mOldAxis the last axes sent, so events go out only on a change. The low nibble of byte 4 drives
 * the D-pad, bits of bytes 5 and 6 tested with UsbKeyConfigZJ2BETOP masks drive the buttons, and
 * bytes 0 to 3 drive the sticks.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

 /**
  * Parses USB input reports of a BETOP gamepad: sticks, D-pad and buttons.
  */
 public class BetopUsbZJ2Parser extends JoystickDataHandler {

 	/**
 	 * Maps a centered reading of -127..128 to about -1..1 with the sign flipped: values between
 	 * the ends are divided by 128, so -63 gives 0.4921875, while -127 is pinned to 1 and 128 to
 	 * -1. Out-of-range input returns 0.
 	 */
 	private float getNewAxisValue(int oldValue) {
		float newValue = 0.0f;
		if (oldValue == 0) {
			newValue = 0.0f;
		} else if (oldValue == 128) {
			newValue = -1.0f;
		} else if (oldValue == -127) {
			newValue = 1.0f;
		} else if (oldValue > -127 && oldValue < 128) {
			newValue = (-oldValue / 128f);
		} 
		return newValue;
	}

	@Override
	public void ParserData(DeviceState deviceState) {
		super.ParserData(deviceState);
		// Integer division makes this true only for len of 8 or more, so -1 never parses. A START
		// change zeroes the axis fields in parseKeyCode, but parsAxisValue refills them from the
		// same report straight after.
		if (len / 8 > 0) {
			parseKeyCode(AppShareApplication.getAppContext(), deviceState);
			parsAxisValue(deviceState);
		}
		if (len == -1) {
			resetOldKeyEvents();
		}

	}

	public void parsAxisValue(DeviceState deviceState) {
 		// Each byte is read unsigned and centered, so 0x00 gives -127, 0x7F gives 0 and 0xFF gives
 		// 128; the negation below then makes 0xFF end as +1 and 0x00 as -1.
 		lx0 = (temp[0] & 0xFF) - 127;
		ly0 = (temp[1] & 0xFF) - 127;
		rx0 = (temp[2] & 0xFF) - 127;
		ry0 = (temp[3] & 0xFF) - 127;
 
		lx = -getNewAxisValue(lx0);
		ly = -getNewAxisValue(ly0);
		rx = -getNewAxisValue(rx0);
		ry = -getNewAxisValue(ry0);
		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
 		// Motion goes out only when an axis changed; the copy takes 6 slots, so both arrays need
 		// at least 6 entries, and slots 4 and 5 are copied as they stand.
 		if (!Arrays.equals(mAxis, mOldAxis)) {
			broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, deviceState);
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		resetOriginalValue();
	}

	/**
	 * A set mask bit sends value 0 and a clear bit sends 1, each only when it differs from the
	 * mKey slot. The four blocks below pair directions: when both of a pair were last sent as 0
	 * and the nibble has left that pair's value (1 for Up and Right, 7 for Up and Left, 3 for Down
	 * and Right, 5 for Down and Left), both go back to 1 before the single-direction checks.
	 */
	public void parseKeyCode(Context context, DeviceState deviceState) {
		// D-pad: the low nibble of temp[4] holds the hat direction
		if (mKey[0] == 0 && mKey[3] == 0&& (temp[4] & 0xf)!=1) {
		    broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
		    mKey[0] = 1;
		      broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
		      mKey[3] = 1;
		    }
		if (mKey[0] == 0 && mKey[2] == 0&& (temp[4] & 0xf)!=7) {
		      broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
		      mKey[0] = 1;
		      broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
		      mKey[2] = 1;
		     
		    }
		if (mKey[1] == 0 && mKey[3] == 0&& (temp[4] & 0xf)!=3) {
		      broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
		      mKey[1] = 1;
		      broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
		      mKey[3] = 1;
		   
		    }
		if (mKey[1] == 0 && mKey[2] == 0&& (temp[4] & 0xf)!=5) {
		      broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
		      mKey[1] = 1;
		      broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
		      mKey[2] = 1;
		     
		    }
		// Up is sent as 0 on nibbles 0, 1 and 7 when it is not already 0. Nibble 8 sets it to 1.
		if ((((temp[4] & 0xf)==0) ||(temp[4] & 0xf)==7||(temp[4] & 0xf)==1) && mKey[0] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, deviceState);
			mKey[0] = 0;
		} else if ((temp[4] & 0xf) == 8 && mKey[0] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
			mKey[0] = 1;
		}

		// Down goes to 0 on nibbles 5 and 3, or when temp[4] is not exactly 0x0F, has a
		// BTN_DOWN_PRESS bit set and its BTN_LEFT_PRESS bits differ from
		// UsbKeyConfigLTBETOP.BTN_LEFT_PRESS, which is 6; nibble 8 sets it to 1.
		if ((((temp[4] ^ 0xf)!= 0 && (temp[4] & UsbKeyConfigZJ2BETOP.BTN_DOWN_PRESS) != 0 && (temp[4] & UsbKeyConfigZJ2BETOP.BTN_LEFT_PRESS) != UsbKeyConfigLTBETOP.BTN_LEFT_PRESS) ||(temp[4] & 0xf) == 5||(temp[4] & 0xf)==3) && mKey[1] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, deviceState);
			mKey[1] = 0;
		} else if ((temp[4] & 0xf) == 8 && mKey[1] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
			mKey[1] = 1;
		}
		
		// Left goes to 0 on nibbles 5 and 7, or when temp[4] is not 0x0F, its low nibble is not
		// 0xF and its BTN_LEFT_PRESS bits are nonzero and equal 6.
		if ((((temp[4] ^ 0xf)!= 0 && (temp[4] & 0xf) != 0xf && (temp[4] & UsbKeyConfigZJ2BETOP.BTN_LEFT_PRESS) != 0 && (temp[4] & UsbKeyConfigZJ2BETOP.BTN_LEFT_PRESS) == UsbKeyConfigLTBETOP.BTN_LEFT_PRESS) ||(temp[4] & 0xf) == 5||(temp[4] & 0xf) == 7) && mKey[2] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, deviceState);
			mKey[2] = 0;
		} else if ((temp[4] & 0xf) == 8 && mKey[2] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
			mKey[2] = 1;
		}

		// Right follows Down's test with BTN_RIGHT_PRESS and nibbles 1 and 3. Trace: nibble 1
		// sends Up 0 and Right 0; a following nibble 8 trips the Up and Right pair block, which
		// sends both as 1, so the nibble-8 branches find nothing left to send.
		if ((((temp[4] ^ 0xf)!= 0 && (temp[4] & UsbKeyConfigZJ2BETOP.BTN_RIGHT_PRESS) != 0 && (temp[4] & UsbKeyConfigZJ2BETOP.BTN_LEFT_PRESS) != UsbKeyConfigLTBETOP.BTN_LEFT_PRESS) ||(temp[4] & 0xf)==1||(temp[4] & 0xf)==3) && mKey[3] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, deviceState);
			mKey[3] = 0;
		} else if ((temp[4] & 0xf) == 8 && mKey[3] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
			mKey[3] = 1;
		}
		
		// L3
		if ((temp[6] & UsbKeyConfigZJ2BETOP.BTN_L3_PRESS) != 0 && mKey[12] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, deviceState);
			mKey[12] = 0;
		} else if ((temp[6] & UsbKeyConfigZJ2BETOP.BTN_L3_PRESS) == 0 && mKey[12] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, deviceState);
			mKey[12] = 1;
		}
		// R3
		if ((temp[6] & UsbKeyConfigZJ2BETOP.BTN_R3_PRESS) != 0
				&& mKey[13] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, deviceState);
			mKey[13] = 0;
		} else if ((temp[6] & UsbKeyConfigZJ2BETOP.BTN_R3_PRESS) == 0
				&& mKey[13] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, deviceState);
			mKey[13] = 1;
		}

		// START
		if ((temp[6] & UsbKeyConfigZJ2BETOP.BTN_START_PRESS) != 0
				&& mKey[14] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, deviceState);
			mKey[14] = 0;
			resetAxisValue();
		} else if ((temp[6] & UsbKeyConfigZJ2BETOP.BTN_START_PRESS) == 0
				&& mKey[14] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, deviceState);
			mKey[14] = 1;
		}
		// BACK
		if ((temp[6] & UsbKeyConfigZJ2BETOP.BTN_BACK_PRESS) != 0
				&& mKey[15] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, deviceState);
			mKey[15] = 0;
		} else if ((temp[6] & UsbKeyConfigZJ2BETOP.BTN_BACK_PRESS) == 0
				&& mKey[15] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, deviceState);
			mKey[15] = 1;
		}

		// A
		if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_A_PRESS) != 0
				&& mKey[4] != 0) {
			// Face buttons are sent crosswise: the A mask sends KEYCODE_BUTTON_B, B sends A, X
			// sends Y and Y sends X, in mKey slots 4 to 7.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, deviceState);
			mKey[4] = 0;
		} else if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_A_PRESS) == 0
				&& mKey[4] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, deviceState);
			mKey[4] = 1;
		}	
		
		// B
		if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_B_PRESS) != 0
				&& mKey[5] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, deviceState);
			mKey[5] = 0;
		} else if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_B_PRESS) == 0
				&& mKey[5] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, deviceState);
			mKey[5] = 1;
		}
		// X
		if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_X_PRESS) != 0
				&& mKey[6] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, deviceState);
			mKey[6] = 0;
		} else if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_X_PRESS) == 0
				&& mKey[6] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, deviceState);
			mKey[6] = 1;
		}
		
		// Y
		if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_Y_PRESS) != 0
				&& mKey[7] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, deviceState);
			mKey[7] = 0;
		} else if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_Y_PRESS) == 0
				&& mKey[7] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, deviceState);
			mKey[7] = 1;
		}

		// L1
		if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_L1_PRESS) != 0
				&& mKey[8] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, deviceState);
			mKey[8] = 0;
		} else if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_L1_PRESS) == 0
				&& mKey[8] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
			mKey[8] = 1;
		}

		// R1
		if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_R1_PRESS) != 0
				&& mKey[9] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, deviceState);
			mKey[9] = 0;
		} else if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_R1_PRESS) == 0
				&& mKey[9] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
			mKey[9] = 1;
		}
		// L2
		if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_L2_PRESS) != 0
				&& mKey[10] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, deviceState);
			mKey[10] = 0;
		} else if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_L2_PRESS) == 0
				&& mKey[10] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, deviceState);
			mKey[10] = 1;
		}
		// R2
		if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_R2_PRESS) != 0
				&& mKey[11] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, deviceState);
			mKey[11] = 0;
		} else if ((temp[5] & UsbKeyConfigZJ2BETOP.BTN_R2_PRESS) == 0
				&& mKey[11] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, deviceState);
			mKey[11] = 1;
		}
	}

	/**
	 * Zeroes the stick and trigger fields, then the base-class original values; mAxis and mOldAxis
	 * are untouched, so this sends no motion by itself.
	 */
	@Override
	public void resetAxisValue() {
		lx = 0;
		ly = 0;
		rx = 0;
		ry = 0;
		lt = 0;
		rt = 0;
		resetOriginalValue();
	}

}
