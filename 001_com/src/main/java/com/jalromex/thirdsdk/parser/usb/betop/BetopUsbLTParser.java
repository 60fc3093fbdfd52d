/*
 * Turns each USB input report from a gamepad into key and motion broadcasts. ParserData lets the
 * superclass run first. Then, when len is at least 8 and any of bytes 0, 3 or 5 is nonzero, it
 * runs parseKeyCode before parsAxisValue; a len of -1 resets the stored key events instead. Each
 * key's last sent state lives in mKey and the last sent axes in mOldAxis, so broadcasts go out
 * only on change. A start press also zeroes the axis fields through resetAxisValue.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

/**
 * 贝托普方向手柄
 */
public class BetopUsbLTParser extends JoystickDataHandler {
	// 上划时为正，下划时为负。右划时为正，左划时负
	private float getNewAxisValue(int ret) {
		// Takes a centered value in -128..127 and returns it scaled with its sign flipped. -128
		// gives 1 and 127 gives -1. Values -127..-2 are divided by 127 and 1..126 by 128. Both 0
		// and -1 return 0, so the two raw bytes around center form a dead zone. Example: -64 gives
		// 64/127 ≈ 0.504.
		float newRet = 0;
		if (ret == 0 || ret == -1) {
			return 0;
		}

		if (ret == 127) {// 下方和右方
			newRet = -1;
		} else if (ret == -128) {// 上方和左方
			newRet = 1;
		} else {
			if (ret < 0 && ret > -128) {
				newRet = -ret / 127F;
			}
			if (ret > 0 && ret < 128) {
				newRet = -ret / 128F;
			}

		}
		return newRet;
	}

	/**
	 * len / 8 > 0 holds only for len of 8 or more; -1 / 8 is 0, so a -1 never parses and only hits
	 * the reset below. A report whose bytes 0, 3 and 5 are all zero is skipped for both keys and
	 * axes.
	 */
	@Override
	public void ParserData(DeviceState deviceState) {
		super.ParserData(deviceState);

		if (len / 8 > 0 && (temp[5] != 0 || temp[0] != 0 || temp[3] != 0)) {
			parseKeyCode(AppShareApplication.getAppContext(), deviceState);
			parsAxisValue(deviceState);
		}
		if (len == -1) {
			resetOldKeyEvents();
		}
	}

	/**
	 * 处理轴解析数据
	 */
	public void parsAxisValue(DeviceState deviceState) {
		// 方向值 要*(-1)
		lx0 = (temp[0] & 0xff) - 128;
		// Each byte is read unsigned and shifted by 128, so raw 0..255 becomes -128..127 with 128
		// as center. The right stick comes from bytes 3 and 4; byte 2 is not read.
		ly0 = (temp[1] & 0xff) - 128;
		rx0 = (temp[3] & 0xff) - 128;
		ry0 = (temp[4] & 0xff) - 128;

		// 要*(-1)
		lx = -getNewAxisValue(lx0);
		// Negating again cancels getNewAxisValue's flip, so raw 0 ends as -1, raw 255 as 1, and
		// raw 127 or 128 as 0. Example: raw 192 gives 64, then -64/128 = -0.5, then 0.5.
		ly = -getNewAxisValue(ly0);
		rx = -getNewAxisValue(rx0);
		ry = -getNewAxisValue(ry0);

		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
		// Arrays.equals compares floats by bit pattern, and a centered stick here yields -0.0f
		// rather than 0.0f.
		if (!Arrays.equals(mAxis, mOldAxis)) {
			broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, deviceState);
			// Six entries are copied, so slots 4 and 5, which are not set here, also carry over,
			// and both arrays must hold at least six floats.
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		resetOriginalValue();
	}

	/**
	 * Byte 5's low nibble carries the d-pad as a single code and its high nibble the face buttons.
	 * Byte 6 carries the other button bits, and byte 7 picks the shoulder mapping. Every block
	 * sends 0 for held and 1 for released, and stores the sent value in the key's mKey slot.
	 */
	public void parseKeyCode(Context ctx, DeviceState deviceState) {
		// 左上左右
		if ((mKey[0] == 0 && mKey[3] == 0) && ((temp[5] & 0x0f) != 0x01)) {// 左上右
			// The checks below treat 0x01 as up+right, 0x07 as up+left, 0x03 as down+right and
			// 0x05 as down+left. When both slots of a pair read held and the nibble has left that
			// diagonal, both keys are released here. The per-direction checks then re-send any
			// direction still held; for example, 0x01 followed by BTN_RIGHT_PRESS releases up and
			// right, then sends right as held again.
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
			mKey[0] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
			mKey[3] = 1;
		}
		// 左上左左
		if ((mKey[0] == 0 && mKey[2] == 0) && ((temp[5] & 0x0f) != 0x07)) {// 左上左
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
			mKey[0] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
			mKey[2] = 1;
		}
		// 左下右右
		if ((mKey[1] == 0 && mKey[3] == 0) && ((temp[5] & 0x0f) != 0x03)) {// 右下右
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
			mKey[1] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
			mKey[3] = 1;
		}
		// 左下左左
		if ((mKey[1] == 0 && mKey[2] == 0) && ((temp[5] & 0x0f) != 0x05)) {// 右下左
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
			mKey[1] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
			mKey[2] = 1;
		}

		// The diagonal values also count as held, and the press is sent only when mKey[0] changes.
		// Only 0x0f releases the direction.
		if ((((temp[5] & 0x0f) == UsbKeyConfigLTBETOP.BTN_UP_PRESS) || (temp[5] & 0x0f) == 0x07 || (temp[5] & 0x0f) == 0x01) && mKey[0] != 0) {
			// Any other nibble leaves the slot unchanged.
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, deviceState);
			mKey[0] = 0;
		} else if ((temp[5] & 0x0f) == 0x0f && mKey[0] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
			mKey[0] = 1;
		}

		if ((((temp[5] & 0x0f) == UsbKeyConfigLTBETOP.BTN_DOWN_PRESS) || (temp[5] & 0x0f) == 0x05 || (temp[5] & 0x0f) == 0x03) && mKey[1] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, deviceState);
			mKey[1] = 0;
		} else if ((temp[5] & 0x0f) == 0x0f && mKey[1] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
			mKey[1] = 1;
		}

		if ((((temp[5] & 0x0f) == UsbKeyConfigLTBETOP.BTN_LEFT_PRESS) || (temp[5] & 0x0f) == 0x05 || (temp[5] & 0x0f) == 0x07) && mKey[2] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, deviceState);
			mKey[2] = 0;
		} else if ((temp[5] & 0x0f) == 0x0f && mKey[2] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
			mKey[2] = 1;
		}

		if ((((temp[5] & 0x0f) == UsbKeyConfigLTBETOP.BTN_RIGHT_PRESS) || (temp[5] & 0x0f) == 0x01 || (temp[5] & 0x0f) == 0x03) && mKey[3] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, deviceState);
			mKey[3] = 0;
		} else if ((temp[5] & 0x0f) == 0x0f && mKey[3] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
			mKey[3] = 1;
		}

		// L3
		if ((((temp[6] & UsbKeyConfigLTBETOP.BTN_L3_PRESS) != 0 && mKey[12] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, deviceState);
			mKey[12] = 0;
		} else if ((((temp[6] & UsbKeyConfigLTBETOP.BTN_L3_PRESS) == 0 && mKey[12] != 1))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, deviceState);
			mKey[12] = 1;
		}

		// R3
		if ((((temp[6] & UsbKeyConfigLTBETOP.BTN_R3_PRESS) != 0 && mKey[13] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, deviceState);
			mKey[13] = 0;
		} else if ((((temp[6] & UsbKeyConfigLTBETOP.BTN_R3_PRESS) == 0 && mKey[13] != 1))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, deviceState);
			mKey[13] = 1;
		}

		// start 键
		if (((temp[6] & UsbKeyConfigLTBETOP.BTN_START_PRESS) != 0 && mKey[14] != 0)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, deviceState);
			mKey[14] = 0;
			// parsAxisValue, which ParserData calls after this method, then recomputes the sticks
			// from this same report.
			resetAxisValue();
		} else if (((temp[6] & UsbKeyConfigLTBETOP.BTN_START_PRESS) == 0 && mKey[14] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, deviceState);
			mKey[14] = 1;
		}

		// back 键
		if (((temp[6] & UsbKeyConfigLTBETOP.BTN_BACK_PRESS) != 0 && mKey[15] != 0)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, deviceState);
			mKey[15] = 0;
		} else if (((temp[6] & UsbKeyConfigLTBETOP.BTN_BACK_PRESS) == 0 && mKey[15] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, deviceState);
			mKey[15] = 1;
		}

		// A 键
		if ((((temp[5] & 0xf0) != 0 && (temp[5] & UsbKeyConfigLTBETOP.BTN_A_PRESS) != 0 && mKey[4] != 0))) {
			// Held needs a nonzero high nibble plus the named mask. Release tests one literal bit
			// instead: 0x40 for A, 0x20 for B, 0x80 for X and 0x10 for Y.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, deviceState);
			mKey[4] = 0;
		} else if (((temp[5] & 0x40) == 0 && mKey[4] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, deviceState);
			mKey[4] = 1;
		}

		// B 键
		if ((((temp[5] & 0xf0) != 0 && (temp[5] & UsbKeyConfigLTBETOP.BTN_B_PRESS) != 0 && mKey[5] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, deviceState);
			mKey[5] = 0;
		} else if (((temp[5] & 0x20) == 0 && mKey[5] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, deviceState);
			mKey[5] = 1;
		}

		// X 键
		if ((((temp[5] & 0xf0) != 0 && (temp[5] & UsbKeyConfigLTBETOP.BTN_X_PRESS) != 0 && mKey[6] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, deviceState);
			mKey[6] = 0;
		} else if (((temp[5] & 0x80) == 0 && mKey[6] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, deviceState);
			mKey[6] = 1;
		}

		// Y 键
		if ((((temp[5] & 0xf0) != 0 && (temp[5] & UsbKeyConfigLTBETOP.BTN_Y_PRESS) != 0 && mKey[7] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, deviceState);
			mKey[7] = 0;
		} else if (((temp[5] & 0x10) == 0 && mKey[7] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, deviceState);
			mKey[7] = 1;
		}

		// L1
		if (((temp[7] & 0xff) != UsbKeyConfigLTBETOP.OTHER_MODE1 && (temp[7] & 0xff) != UsbKeyConfigLTBETOP.OTHER_MODE2 && (temp[7] & 0xff) != 0)) {
			// Byte 7 other than 0, OTHER_MODE1 and OTHER_MODE2 gives the direct mapping; those
			// three values take the else branch, which swaps L1 with L2 and R1 with R2.
			if ((temp[6] & UsbKeyConfigLTBETOP.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, deviceState);
				mKey[8] = 0;
			} else if ((temp[6] & UsbKeyConfigLTBETOP.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
				mKey[8] = 1;
			}
			// R1
			if (((temp[6] & UsbKeyConfigLTBETOP.BTN_R1_PRESS) != 0 && mKey[9] != 0)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, deviceState);
				mKey[9] = 0;
			} else if (((temp[6] & UsbKeyConfigLTBETOP.BTN_R1_PRESS) == 0 && mKey[9] != 1)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
				mKey[9] = 1;
			}

			// L2
			if (((temp[6] & UsbKeyConfigLTBETOP.BTN_L2_PRESS) != 0 && mKey[10] != 0)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, deviceState);
				mKey[10] = 0;
			} else if (((temp[6] & UsbKeyConfigLTBETOP.BTN_L2_PRESS) == 0 && mKey[10] != 1)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, deviceState);
				mKey[10] = 1;
			}

			// R2
			if (((temp[6] & UsbKeyConfigLTBETOP.BTN_R2_PRESS) != 0 && mKey[11] != 0)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, deviceState);
				mKey[11] = 0;
			} else if (((temp[6] & UsbKeyConfigLTBETOP.BTN_R2_PRESS) == 0 && mKey[11] != 1)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, deviceState);
				mKey[11] = 1;
			}

		} else {
			// L1变成L2
			if ((temp[6] & UsbKeyConfigLTBETOP.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
				// The slot follows the physical bit, not the key code: slot 8, the L1 bit, drives
				// KEYCODE_BUTTON_L2 here.
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, deviceState);
				mKey[8] = 0;
			} else if ((temp[6] & UsbKeyConfigLTBETOP.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, deviceState);
				mKey[8] = 1;
			}
			// R1变成R2
			if (((temp[6] & UsbKeyConfigLTBETOP.BTN_R1_PRESS) != 0 && mKey[9] != 0)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, deviceState);
				mKey[9] = 0;
			} else if (((temp[6] & UsbKeyConfigLTBETOP.BTN_R1_PRESS) == 0 && mKey[9] != 1)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, deviceState);
				mKey[9] = 1;
			}

			// L2 变成L1
			if (((temp[6] & UsbKeyConfigLTBETOP.BTN_L2_PRESS) != 0 && mKey[10] != 0)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, deviceState);
				mKey[10] = 0;
			} else if (((temp[6] & UsbKeyConfigLTBETOP.BTN_L2_PRESS) == 0 && mKey[10] != 1)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
				mKey[10] = 1;
			}

			// R2变成R1
			if (((temp[6] & UsbKeyConfigLTBETOP.BTN_R2_PRESS) != 0 && mKey[11] != 0)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, deviceState);
				mKey[11] = 0;
			} else if (((temp[6] & UsbKeyConfigLTBETOP.BTN_R2_PRESS) == 0 && mKey[11] != 1)) {
				broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
				mKey[11] = 1;
			}
		}

	}

	@Override
	public void resetAxisValue() {
		// Also clears lt and rt, which this class never sets otherwise. mAxis and mOldAxis keep
		// their values.
		lx = 0;
		ly = 0;
		rx = 0;
		ry = 0;
		lt = 0;
		rt = 0;
		resetOriginalValue();
	}

}
