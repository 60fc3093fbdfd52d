/*
 * Turns raw USB gamepad reports into key and motion broadcasts on top of JoystickDataHandler.
 * ParserData lets the superclass run first. Then, for reports of eight bytes or more, it decodes
 * buttons with parseKeyCode before sticks with parsAxisValue, while a length of -1 clears
 * remembered key events instead. Bytes 0 to 3 are the stick axes, bytes 4 and 5 carry one bit per
 * button and the low nibble of byte 6 is a hat switch, all tested with values from
 * UsbKeyConfigNAZAR. The inherited mKey and mOldAxis arrays keep the last sent state, so only
 * changes are broadcast.
 */
package com.jalromex.thirdsdk.parser.usb.nazar;

import android.content.Context;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

public class NAZARUsbV61Parser extends JoystickDataHandler {

	@Override
	public void ParserData(DeviceState mDeviceStatement) {
		super.ParserData(mDeviceStatement);
		// len / 8 > 0 holds exactly for len of 8 or more. Integer division truncates toward zero,
		// so -1 / 8 is 0 and a -1 length skips decoding and takes the reset below.
		if (len / 8 > 0) {
			parseKeyCode(AppShareApplication.getAppContext(), mDeviceStatement);
			parsAxisValue(mDeviceStatement);
		}
		if (len == -1) {
			resetOldKeyEvents();
		}

	}

	public void parsAxisValue(DeviceState mDeviceState) {

		lx0 = temp[0] & 0xFF;
		lx0 -= 128;
		ly0 = temp[1] & 0xFF;
		ly0 -= 128;
		rx0 = temp[2] & 0xFF;
		rx0 -= 128;
		ry0 = temp[3] & 0xFF;
		ry0 -= 128;
		// Each byte was read unsigned and shifted by 128, so 0x80 is centre. getNewAxisValue
		// returns the opposite sign and this minus flips it back: byte 0xC0 gives code 64, value
		// -0.5, axis 0.5, and byte 0x00 gives code -128, value 1.0, axis -1.0.
		lx = -getNewAxisValue(lx0);
		ly = -getNewAxisValue(ly0);
		rx = -getNewAxisValue(rx0);
		ry = -getNewAxisValue(ry0);
		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
		// Broadcasts only when an axis differs from the last broadcast. The copy takes six entries
		// although only four are written here, so both arrays need at least six elements.
		if (!Arrays.equals(mAxis, mOldAxis)) {
			broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision,
					mDeviceState);
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		resetOriginalValue();
	}

	// 获取坐标
	private float getNewAxisValue(int code) {
		// Codes -127..-1 are divided by 127 and codes 1..126 by 128, both with the sign flipped,
		// while 127 and -128 are pinned to -1 and 1. So -127 and -128 both reach full scale, while
		// 126 gives only -0.984 before 127 jumps to -1. Every code from -128 to 127 maps into
		// -1..1.
		float value = 0;
		if (code != 0) {
			if (code == 127) {
				value = -1.0f;
			} else if (code == -128) {
				value = 1.0f;
			} else {
				if (code < 0 && code >= -127) {
					value = (float) (-code) / 127;
				}
				if (code > 0 && code <= 128) {
					value = (float) (-code) / 128;
				}
			}
		}
		return value;
	}

	/**
	 * Each mKey slot holds the last value sent for one key: 0 when its bit or hat test matches and
	 * 1 otherwise, and a key is sent only when that value changes. Slots 0 to 3 are the hat
	 * directions, sent as 19 to 22 (Android's DPAD up, down, left and right). Slots 4 to 11 are
	 * byte-4 buttons and slots 12 to 15 are byte-5 buttons.
	 */
	public void parseKeyCode(Context context, DeviceState mDeviceState) {
		/* 方向键 */
		if (mKey[0] == 0 && mKey[3] == 0
				&& (temp[6] & 0x0F) != 1) {
			// Releases up and right together when both are held but the hat no longer reads 1
			// (up-right). The next three blocks do the same for hat values 7, 3 and 5. Going from
			// 1 to 2 sends 1 for both keys here, then the right block sends 0 again, leaving only
			// right held.
			broadcastKey(1, 19, 1, mDeviceState);
			mKey[0] = 1;
			broadcastKey(1, 22, 1, mDeviceState);
			mKey[3] = 1;
		}
		// up和left同时按下
		if (mKey[0] == 0 && mKey[2] == 0
				&& (temp[6] & 0x0F) != 7) {
			broadcastKey(1, 19, 1, mDeviceState);
			mKey[0] = 1;
			broadcastKey(1, 21, 1, mDeviceState);
			mKey[2] = 1;
		}
		// down和right同时按下
		if (mKey[1] == 0 && mKey[3] == 0
				&& (temp[6] & 0x0F) != 3) {
			broadcastKey(1, 20, 1, mDeviceState);
			mKey[1] = 1;
			broadcastKey(1, 22, 1, mDeviceState);
			mKey[3] = 1;
		}
		// down和left同时按下
		if (mKey[1] == 0 && mKey[2] == 0
				&& (temp[6] & 0x0F) != 5) {
			broadcastKey(1, 20, 1, mDeviceState);
			mKey[1] = 1;
			broadcastKey(1, 21, 1, mDeviceState);
			mKey[2] = 1;
		}
		// Hat values are 0 up, 1 up-right, 2 right, 3 down-right, 4 down, 5 down-left, 6 left, 7
		// up-left and 0xF centred. The diagonal values also count as pressed, and 0 is sent only
		// on change.
		if (((temp[6] & 0x0F) == 0 || (temp[6] & 0x0F) == 7
				|| (temp[6] & 0x0F) == 1) && mKey[0] != 0) {
			broadcastKey(1, 19, 0, mDeviceState);
			mKey[0] = 0;
		} else if ((temp[6] & 0x0F) == 0xF
				&& mKey[0] != 1) {
			broadcastKey(1, 19, 1, mDeviceState);
			mKey[0] = 1;
		}

		// && binds tighter than ||. The first group needs a byte other than 0x0F with bit 0x4 set
		// but not both bits of 0x6, so hat 4 passes (4 & 0x6 = 4) and hat 6 fails. With 3 and 5
		// added, down is held for 3, 4 and 5.
		if (((temp[6] ^ 0x0F) != 0
				&& (temp[6] & UsbKeyConfigNAZAR.BTN_DOWN_PRESS) != 0
				&& ((temp[6] & UsbKeyConfigNAZAR.BTN_LEFT_PRESS) != UsbKeyConfigNAZAR.BTN_LEFT_PRESS)
				|| (temp[6] & 0x0F) == 5
				|| (temp[6] & 0x0F) == 3) && mKey[1] != 0) {
			broadcastKey(1, 20, 0, mDeviceState);
			mKey[1] = 0;
		} else if ((temp[6] & 0x0F) == 0xF
				&& mKey[1] != 1) {
			broadcastKey(1, 20, 1, mDeviceState);
			mKey[1] = 1;
		}
		// Left needs both bits of 0x6 and a hat other than 0xF, which matches 6 and 7. With 5
		// added, left is held for 5, 6 and 7.
		if (((temp[6] ^ 0x0F) != 0
				&& (temp[6] & 0x0F) != 0XF
				&& (temp[6] & UsbKeyConfigNAZAR.BTN_LEFT_PRESS) != 0
				&& (temp[6] & UsbKeyConfigNAZAR.BTN_LEFT_PRESS) == UsbKeyConfigNAZAR.BTN_LEFT_PRESS
				|| (temp[6] & 0x0F) == 5
				|| (temp[6] & 0x0F) == 7) && mKey[2] != 0) {
			broadcastKey(1, 21, 0, mDeviceState);
			mKey[2] = 0;
		} else if ((temp[6] & 0x0F) == 0xF
				&& mKey[2] != 1) {
			broadcastKey(1, 21, 1, mDeviceState);
			mKey[2] = 1;
		}
		// Right needs bit 0x2 without both bits of 0x6, which matches 2 and 3. With 1 added, right
		// is held for 1, 2 and 3.
		if (((temp[6] ^ 0x0F) != 0
				&& (temp[6] & UsbKeyConfigNAZAR.BTN_RIGHT_PRESS) != 0
				&& (temp[6] & UsbKeyConfigNAZAR.BTN_LEFT_PRESS) != UsbKeyConfigNAZAR.BTN_LEFT_PRESS
				|| (temp[6] & 0x0F) == 1
				|| (temp[6] & 0x0F) == 3) && mKey[3] != 0) {
			broadcastKey(1, 22, 0, mDeviceState);
			mKey[3] = 0;
		} else if ((temp[6] & 0x0F) == 0xF
				&& mKey[3] != 1) {
			broadcastKey(1, 22, 1, mDeviceState);
			mKey[3] = 1;
		}
		/* 方向键 */
		// L3 (106)
		if ((temp[5] & UsbKeyConfigNAZAR.BTN_L3_PRESS) != 0
				&& mKey[12] != 0) {
			broadcastKey(1, 106, 0, mDeviceState);
			mKey[12] = 0;
		} else if ((temp[5] & UsbKeyConfigNAZAR.BTN_L3_PRESS) == 0
				&& mKey[12] != 1) {
			broadcastKey(1, 106, 1, mDeviceState);
			mKey[12] = 1;
		}
		// R3(107)
		if ((temp[5] & UsbKeyConfigNAZAR.BTN_R3_PRESS) != 0
				&& mKey[13] != 0) {
			broadcastKey(1, 107, 0, mDeviceState);
			mKey[13] = 0;
		} else if ((temp[5] & UsbKeyConfigNAZAR.BTN_R3_PRESS) == 0
				&& mKey[13] != 1) {
			broadcastKey(1, 107, 1, mDeviceState);
			mKey[13] = 1;
		}

		// start (108/reset)
		if ((temp[5] & UsbKeyConfigNAZAR.BTN_START_PRESS) != 0
				&& mKey[14] != 0) {
			broadcastKey(1, 108, 0, mDeviceState);
			mKey[14] = 0;
			resetAxisValue();
		} else if ((temp[5] & UsbKeyConfigNAZAR.BTN_START_PRESS) == 0
				&& mKey[14] != 1) {
			broadcastKey(1, 108, 1, mDeviceState);
			mKey[14] = 1;
		}
		// back (109)
		if ((temp[5] & UsbKeyConfigNAZAR.BTN_BACK_PRESS) != 0
				&& mKey[15] != 0) {
			broadcastKey(1, 109, 0, mDeviceState);
			mKey[15] = 0;
		} else if ((temp[5] & UsbKeyConfigNAZAR.BTN_BACK_PRESS) == 0
				&& mKey[15] != 1) {
			broadcastKey(1, 109, 1, mDeviceState);
			mKey[15] = 1;
		}
		if ((temp[4] & 0xf0) != 0
				&& (temp[4] & UsbKeyConfigNAZAR.BTN_A_PRESS) != 0
				&& mKey[4] != 0) {
			broadcastKey(1, 104, 0, mDeviceState);
			mKey[4] = 0;
		} else if ((temp[4] & 0x40) == 0
				&& mKey[4] != 1) {
			broadcastKey(1, 104, 1, mDeviceState);
			mKey[4] = 1;
		}

		if ((temp[4] & 0xf0) != 0
				&& (temp[4] & UsbKeyConfigNAZAR.BTN_B_PRESS) != 0
				&& mKey[5] != 0) {
			broadcastKey(1, 105, 0, mDeviceState);
			mKey[5] = 0;
		} else if ((temp[4] & 0x20) == 0
				&& mKey[5] != 1) {
			broadcastKey(1, 105, 1, mDeviceState);
			mKey[5] = 1;
		}

		if ((temp[4] & 0xf0) != 0
				&& (temp[4] & UsbKeyConfigNAZAR.BTN_X_PRESS) != 0
				&& mKey[6] != 0) {
			broadcastKey(1, 102, 0, mDeviceState);
			mKey[6] = 0;
		} else if ((temp[4] & 0x80) == 0
				&& mKey[6] != 1) {
			broadcastKey(1, 102, 1, mDeviceState);
			mKey[6] = 1;
		}

		if ((temp[4] & 0xf0) != 0
				&& (temp[4] & UsbKeyConfigNAZAR.BTN_Y_PRESS) != 0
				&& mKey[7] != 0) {
			broadcastKey(1, 103, 0, mDeviceState);
			mKey[7] = 0;
		} else if ((temp[4] & 0x10) == 0
				&& mKey[7] != 1) {
			broadcastKey(1, 103, 1, mDeviceState);
			mKey[7] = 1;
		}

		if ((temp[4] & UsbKeyConfigNAZAR.BTN_L1_PRESS) != 0
				&& mKey[8] != 0) {
			broadcastKey(1, 99, 0, mDeviceState);
			mKey[8] = 0;
		} else if ((temp[4] & UsbKeyConfigNAZAR.BTN_L1_PRESS) == 0
				&& mKey[8] != 1) {
			broadcastKey(1, 99, 1, mDeviceState);
			mKey[8] = 1;
		}

		if ((temp[4] & UsbKeyConfigNAZAR.BTN_R1_PRESS) != 0
				&& mKey[9] != 0) {
			broadcastKey(1, 97, 0, mDeviceState);
			mKey[9] = 0;
		} else if ((temp[4] & UsbKeyConfigNAZAR.BTN_R1_PRESS) == 0
				&& mKey[9] != 1) {
			broadcastKey(1, 97, 1, mDeviceState);
			mKey[9] = 1;
		}
		if ((temp[4] & UsbKeyConfigNAZAR.BTN_L2_PRESS) != 0
				&& mKey[10] != 0) {
			broadcastKey(1, 96, 0, mDeviceState);
			mKey[10] = 0;
		} else if ((temp[4] & UsbKeyConfigNAZAR.BTN_L2_PRESS) == 0
				&& mKey[10] != 1) {
			broadcastKey(1, 96, 1, mDeviceState);
			mKey[10] = 1;
		}
		if ((temp[4] & UsbKeyConfigNAZAR.BTN_R2_PRESS) != 0
				&& mKey[11] != 0) {
			broadcastKey(1, 100, 0, mDeviceState);
			mKey[11] = 0;
		} else if ((temp[4] & UsbKeyConfigNAZAR.BTN_R2_PRESS) == 0
				&& mKey[11] != 1) {
			broadcastKey(1, 100, 1, mDeviceState);
			mKey[11] = 1;
		}

	}

	/**
	 * Zeroes the six stick and trigger fields and defers to resetOriginalValue. In ParserData it
	 * runs on a start press, just before parsAxisValue rewrites lx, ly, rx and ry from the same
	 * report.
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
