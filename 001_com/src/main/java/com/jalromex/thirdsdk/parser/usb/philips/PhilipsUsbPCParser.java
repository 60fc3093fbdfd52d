/*
 * Turns raw USB gamepad reports into key and motion broadcasts in the same order as
 * NAZARUsbV61Parser: buttons first, then sticks, for reports of eight bytes or more. A length of
 * -1 clears remembered key events instead. Bytes 0 and 1 give the left stick and bytes 3 and 2 the
 * right stick's x and y. The low nibble of byte 4 is a hat coded 0 to 8 with four button bits
 * above it, and byte 5 holds eight more button bits. Codes and masks come from
 * UsbKeyConfigPHILIPS, and the inherited mKey and mOldAxis arrays keep the last sent state so only
 * changes go out.
 */
package com.jalromex.thirdsdk.parser.usb.philips;

import android.content.Context;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

public class PhilipsUsbPCParser extends JoystickDataHandler {

	@Override
	public void ParserData(DeviceState mDeviceStatement) {
		super.ParserData(mDeviceStatement);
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
		// Right-stick x is read from byte 3 and y from byte 2, the reverse of NAZARUsbV61Parser.
		rx0 = temp[3] & 0xFF;
		rx0 -= 128;
		ry0 = temp[2] & 0xFF;
		ry0 -= 128;
		// getNewAxisValue returns the opposite sign, so this minus restores it: byte 0xC0 gives
		// code 64, about -0.504, axis 0.504, and byte 0x40 gives code -64, 0.5, axis -0.5.
		lx = -getNewAxisValue(lx0);
		ly = -getNewAxisValue(ly0);
		rx = -getNewAxisValue(rx0);
		ry = -getNewAxisValue(ry0);
		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
		if (!Arrays.equals(mAxis, mOldAxis)) {
			broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision,
					mDeviceState);
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		resetOriginalValue();
	}

	// 获取坐标
	private float getNewAxisValue(int code) {
		// Negative codes are divided by 128 and positive ones by 127, sign flipped, so after the
		// caller's negation -128 gives -1, -64 gives -0.5 and 127 gives 1. The 127 and -128
		// branches equal what the division would give, and the caller passes only -128 to 127.
		float value = 0;
		if (code != 0) {
			if (code == 127) {
				value = -1.0f;
			} else if (code == -128) {
				value = 1.0f;
			} else {
				if (code < 0 && code >= -128) {
					value = (float) (-code) / 128;
				}
				if (code > 0 && code <= 127) {
					value = (float) (-code) / 127;
				}
			}
		}
		return value;
	}

	/**
	 * The hat codes in byte 4's low nibble, as the blocks below read them, are 0 centred, 1 up, 2
	 * up-right, 3 right, 4 down-right, 5 down, 6 down-left, 7 left and 8 up-left. Each direction
	 * is held for its own code and for the two diagonals next to it.
	 */
	public void parseKeyCode(Context context, DeviceState mDeviceState) {
		/* 方向键 */

		if (mKey[0] == 0 && mKey[3] == 0
				&& (temp[4] & 0x0F) != 2) {
			// Releases up and right together when both are held but the hat is no longer 2. The
			// next blocks do the same for 8, 4 and 6. Moving from 2 to 3 sends 1 for both keys
			// here, then the right block sends 0 again, so only right stays held.
			broadcastKey(1, 19, 1, mDeviceState);
			mKey[0] = 1;
			broadcastKey(1, 22, 1, mDeviceState);
			mKey[3] = 1;
		}
		// up和left同时按下
		if (mKey[0] == 0 && mKey[2] == 0
				&& (temp[4] & 0x0F) != 8) {
			broadcastKey(1, 19, 1, mDeviceState);
			mKey[0] = 1;
			broadcastKey(1, 21, 1, mDeviceState);
			mKey[2] = 1;
		}
		// down和right同时按下
		if (mKey[1] == 0 && mKey[3] == 0
				&& (temp[4] & 0x0F) != 4) {
			broadcastKey(1, 20, 1, mDeviceState);
			mKey[1] = 1;
			broadcastKey(1, 22, 1, mDeviceState);
			mKey[3] = 1;
		}
		// down和left同时按下
		if (mKey[1] == 0 && mKey[2] == 0
				&& (temp[4] & 0x0F) != 6) {
			broadcastKey(1, 20, 1, mDeviceState);
			mKey[1] = 1;
			broadcastKey(1, 21, 1, mDeviceState);
			mKey[2] = 1;
		}
		// Direction config values are whole hat codes compared with ==. Diagonals also send 0,
		// once, as mKey guards every code.
		if (((temp[4] & 0x0F) == UsbKeyConfigPHILIPS.BTN_UP_PRESS
				|| (temp[4] & 0x0F) == 8
				|| (temp[4] & 0x0F) == 2) && mKey[0] != 0) {
			broadcastKey(1, 19, 0, mDeviceState);
			mKey[0] = 0;
		} else if ((temp[4] & 0x0F) == 0 && mKey[0] != 1) {
			broadcastKey(1, 19, 1, mDeviceState);
			mKey[0] = 1;
		}

		if (((temp[4] & 0x0F) == UsbKeyConfigPHILIPS.BTN_DOWN_PRESS
				|| (temp[4] & 0x0F) == 6
				|| (temp[4] & 0x0F) == 4) && mKey[1] != 0) {
			broadcastKey(1, 20, 0, mDeviceState);
			mKey[1] = 0;
		} else if ((temp[4] & 0x0F) == 0
				&& mKey[1] != 1) {
			broadcastKey(1, 20, 1, mDeviceState);
			mKey[1] = 1;
		}
		if (((temp[4] & 0x0F) == UsbKeyConfigPHILIPS.BTN_LEFT_PRESS
				|| (temp[4] & 0x0F) == 6
				|| (temp[4] & 0x0F) == 8) && mKey[2] != 0) {
			broadcastKey(1, 21, 0, mDeviceState);
			mKey[2] = 0;
		} else if ((temp[4] & 0x0F) == 0
				&& mKey[2] != 1) {
			broadcastKey(1, 21, 1, mDeviceState);
			mKey[2] = 1;
		}
		if (((temp[4] & 0x0F) == UsbKeyConfigPHILIPS.BTN_RIGHT_PRESS
				|| (temp[4] & 0x0F) == 2
				|| (temp[4] & 0x0F) == 4) && mKey[3] != 0) {
			broadcastKey(1, 22, 0, mDeviceState);
			mKey[3] = 0;
		} else if ((temp[4] & 0x0F) == 0
				&& mKey[3] != 1) {
			broadcastKey(1, 22, 1, mDeviceState);
			mKey[3] = 1;
		}
		/* 方向键 */

		// L3 (106)
		if ((temp[5] & UsbKeyConfigPHILIPS.BTN_L3_PRESS) != 0
				&& mKey[12] != 0) {
			broadcastKey(1, 106, 0, mDeviceState);
			mKey[12] = 0;
		} else if ((temp[5] & UsbKeyConfigPHILIPS.BTN_L3_PRESS) == 0
				&& mKey[12] != 1) {
			broadcastKey(1, 106, 1, mDeviceState);
			mKey[12] = 1;
		}
		// R3(107)
		if ((temp[5] & UsbKeyConfigPHILIPS.BTN_R3_PRESS) != 0
				&& mKey[13] != 0) {
			broadcastKey(1, 107, 0, mDeviceState);
			mKey[13] = 0;
		} else if ((temp[5] & UsbKeyConfigPHILIPS.BTN_R3_PRESS) == 0
				&& mKey[13] != 1) {
			broadcastKey(1, 107, 1, mDeviceState);
			mKey[13] = 1;
		}

		// start (108/reset)
		if ((temp[5] & UsbKeyConfigPHILIPS.BTN_START_PRESS) != 0
				&& mKey[14] != 0) {
			broadcastKey(1, 108, 0, mDeviceState);
			mKey[14] = 0;
			resetAxisValue();
		} else if ((temp[5] & UsbKeyConfigPHILIPS.BTN_START_PRESS) == 0
				&& mKey[14] != 1) {
			broadcastKey(1, 108, 1, mDeviceState);
			mKey[14] = 1;
		}
		// back (109)
		if ((temp[5] & UsbKeyConfigPHILIPS.BTN_BACK_PRESS) != 0
				&& mKey[15] != 0) {
			broadcastKey(1, 109, 0, mDeviceState);
			mKey[15] = 0;
		} else if ((temp[5] & UsbKeyConfigPHILIPS.BTN_BACK_PRESS) == 0
				&& mKey[15] != 1) {
			broadcastKey(1, 109, 1, mDeviceState);
			mKey[15] = 1;
		}
		// A, B, X and Y use bits 0x40, 0x20, 0x80 and 0x10 of byte 4, clear of the hat nibble, and
		// send 96, 97, 99 and 100.
		if ((temp[4] & UsbKeyConfigPHILIPS.BTN_A_PRESS) != 0
				&& mKey[4] != 0) {
			broadcastKey(1, 96, 0, mDeviceState);
			mKey[4] = 0;
		} else if ((temp[4] & UsbKeyConfigPHILIPS.BTN_A_PRESS) == 0
				&& mKey[4] != 1) {
			broadcastKey(1, 96, 1, mDeviceState);
			mKey[4] = 1;
		}

		if ((temp[4] & UsbKeyConfigPHILIPS.BTN_B_PRESS) != 0
				&& mKey[5] != 0) {
			broadcastKey(1, 97, 0, mDeviceState);
			mKey[5] = 0;
		} else if ((temp[4] & UsbKeyConfigPHILIPS.BTN_B_PRESS) == 0
				&& mKey[5] != 1) {
			broadcastKey(1, 97, 1, mDeviceState);
			mKey[5] = 1;
		}

		if ((temp[4] & UsbKeyConfigPHILIPS.BTN_X_PRESS) != 0
				&& mKey[6] != 0) {
			broadcastKey(1, 99, 0, mDeviceState);
			mKey[6] = 0;
		} else if ((temp[4] & UsbKeyConfigPHILIPS.BTN_X_PRESS) == 0
				&& mKey[6] != 1) {
			broadcastKey(1, 99, 1, mDeviceState);
			mKey[6] = 1;
		}

		if ((temp[4] & UsbKeyConfigPHILIPS.BTN_Y_PRESS) != 0
				&& mKey[7] != 0) {
			broadcastKey(1, 100, 0, mDeviceState);
			mKey[7] = 0;
		} else if ((temp[4] & UsbKeyConfigPHILIPS.BTN_Y_PRESS) == 0
				&& mKey[7] != 1) {
			broadcastKey(1, 100, 1, mDeviceState);
			mKey[7] = 1;
		}

		// Byte 5's low nibble carries four more buttons, on bits 0x01, 0x02, 0x04 and 0x08, which
		// send 102 to 105.
		if ((temp[5] & UsbKeyConfigPHILIPS.BTN_L1_PRESS) != 0
				&& mKey[8] != 0) {
			broadcastKey(1, 102, 0, mDeviceState);
			mKey[8] = 0;
		} else if ((temp[5] & UsbKeyConfigPHILIPS.BTN_L1_PRESS) == 0
				&& mKey[8] != 1) {
			broadcastKey(1, 102, 1, mDeviceState);
			mKey[8] = 1;
		}

		if ((temp[5] & UsbKeyConfigPHILIPS.BTN_R1_PRESS) != 0
				&& mKey[9] != 0) {
			broadcastKey(1, 103, 0, mDeviceState);
			mKey[9] = 0;
		} else if ((temp[5] & UsbKeyConfigPHILIPS.BTN_R1_PRESS) == 0
				&& mKey[9] != 1) {
			broadcastKey(1, 103, 1, mDeviceState);
			mKey[9] = 1;
		}
		if ((temp[5] & UsbKeyConfigPHILIPS.BTN_L2_PRESS) != 0
				&& mKey[10] != 0) {
			broadcastKey(1, 104, 0, mDeviceState);
			mKey[10] = 0;
		} else if ((temp[5] & UsbKeyConfigPHILIPS.BTN_L2_PRESS) == 0
				&& mKey[10] != 1) {
			broadcastKey(1, 104, 1, mDeviceState);
			mKey[10] = 1;
		}
		if ((temp[5] & UsbKeyConfigPHILIPS.BTN_R2_PRESS) != 0
				&& mKey[11] != 0) {
			broadcastKey(1, 105, 0, mDeviceState);
			mKey[11] = 0;
		} else if ((temp[5] & UsbKeyConfigPHILIPS.BTN_R2_PRESS) == 0
				&& mKey[11] != 1) {
			broadcastKey(1, 105, 1, mDeviceState);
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
