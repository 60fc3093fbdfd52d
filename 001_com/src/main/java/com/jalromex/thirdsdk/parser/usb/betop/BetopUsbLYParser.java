/*
 * Turns each USB input report from a gamepad into key and motion broadcasts. Once the superclass
 * has run, ParserData calls parseKeyCode and then parsAxisValue whenever len is at least 8,
 * without checking the report's contents; a len of -1 resets the stored key events instead. Bytes
 * 0 to 3 carry the sticks. Byte 4 holds the d-pad in its low nibble and the face buttons in its
 * high nibble, and byte 5 holds the shoulder, stick-click, start and back bits. mKey and mOldAxis
 * hold the last sent states, so broadcasts go out only on change.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

/**
 * 贝托普斜角手柄
 */
public class BetopUsbLYParser extends JoystickDataHandler {
	// 上划时为正，下划时为负。右划时为正，左划时负
	private float getNewAxisValue(int ret) {
		// Only 0 counts as centered here. -128 gives 1 and 127 gives -1. Values -127..-1 are
		// divided by 128 and 1..126 by 127. Example: -64 gives 0.5, and -1 gives 1/128 rather than
		// 0.
		float newRet = 0;
		if (ret == 0)
			return 0;

		if (ret == 127) {// 下方和右方
			newRet = -1;
		} else if (ret == -128) {// 上方和左方
			newRet = 1;
		} else {
			if (ret < 0 && ret > -128) {
				newRet = -ret / 128F;
			}
			if (ret > 0 && ret <= 127) {
				newRet = -ret / 127F;
			}
		}
		return newRet;
	}

	@Override
	public void ParserData(DeviceState deviceState) {
		super.ParserData(deviceState);

		// Integer division makes this true only for len of 8 or more, so -1 falls through to the
		// reset below. Keys are parsed before axes.
		if (len / 8 > 0) {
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
		// Bytes 0 and 1 feed the left stick and bytes 2 and 3 the right, each read unsigned and
		// shifted so raw 128 is center.
		ly0 = (temp[1] & 0xff) - 128;
		rx0 = (temp[2] & 0xff) - 128;
		ry0 = (temp[3] & 0xff) - 128;

		// 要*(-1)
		lx = -getNewAxisValue(lx0);
		// After the second negation, raw 0 ends as -1 and raw 255 as 1. Example: raw 64 gives -64,
		// then 0.5, then -0.5. Raw 127 ends near -0.0078 rather than 0.
		ly = -getNewAxisValue(ly0);
		rx = -getNewAxisValue(rx0);
		ry = -getNewAxisValue(ry0);

		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
		// Sends only when the four values differ from the last sent set. Six entries are copied,
		// so both arrays need at least six slots.
		if (!Arrays.equals(mAxis, mOldAxis)) {
			broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, deviceState);
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		resetOriginalValue();
	}

	public void parseKeyCode(Context ctx, DeviceState deviceState) {
		// 左上左右
		if ((mKey[0] == 0 && mKey[3] == 0) && ((temp[4] & 0x0f) != 0x01)) {// 左上右
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
			mKey[0] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
			mKey[3] = 1;
		}
		// 左上左左
		if ((mKey[0] == 0 && mKey[2] == 0) && ((temp[4] & 0x0f) != 0x07)) {// 左上左
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
			mKey[0] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
			mKey[2] = 1;
		}
		// 左下右右
		if ((mKey[1] == 0 && mKey[3] == 0) && ((temp[4] & 0x0f) != 0x03)) {// 右下右
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
			mKey[1] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
			mKey[3] = 1;
		}
		// 左下左左
		if ((mKey[1] == 0 && mKey[2] == 0) && ((temp[4] & 0x0f) != 0x05)) {// 右下左
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
			mKey[1] = 1;
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
			mKey[2] = 1;
		}

		// Up counts as held for nibble 0x00 or either upper diagonal. Only nibble 0x08 releases a
		// direction in this method.
		if ((((temp[4] & 0x0f) == 0x00) || (temp[4] & 0x0f) == 0x07 || (temp[4] & 0x0f) == 0x01) && mKey[0] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, deviceState);
			mKey[0] = 0;
		} else if ((temp[4] & 0x0f) == 0x08 && mKey[0] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
			mKey[0] = 1;
		}

		// The XOR test compares the whole byte with 0x08, so any face-button bit in the high
		// nibble keeps it true even when the d-pad nibble is 0x08. Down and right also require
		// that not every BTN_LEFT_PRESS bit is set.
		if ((((temp[4] ^ 0x08) != 0 && (temp[4] & UsbKeyConfigLYBETOP.BTN_DOWN_PRESS) != 0 && (temp[4] & UsbKeyConfigLYBETOP.BTN_LEFT_PRESS) != UsbKeyConfigLYBETOP.BTN_LEFT_PRESS)
				|| (temp[4] & 0x0f) == 0x05 || (temp[4] & 0x0f) == 0x03) && mKey[1] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, deviceState);
			mKey[1] = 0;
		} else if ((temp[4] & 0x0f) == 0x08 && mKey[1] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
			mKey[1] = 1;
		}

		// Left needs every BTN_LEFT_PRESS bit set and a low nibble other than 0x0f. Codes sharing
		// only some of those bits therefore do not count as left.
		if ((((temp[4] ^ 0x08) != 0 && (temp[4] & 0x0f) != 0x0f && (temp[4] & UsbKeyConfigLYBETOP.BTN_LEFT_PRESS) != 0 && (temp[4] & UsbKeyConfigLYBETOP.BTN_LEFT_PRESS) == UsbKeyConfigLYBETOP.BTN_LEFT_PRESS)
				|| (temp[4] & 0x0f) == 0x05 || (temp[4] & 0x0f) == 0x07) && mKey[2] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, deviceState);
			mKey[2] = 0;
		} else if ((temp[4] & 0x0f) == 0x08 && mKey[2] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
			mKey[2] = 1;
		}

		if ((((temp[4] ^ 0x08) != 0 && (temp[4] & UsbKeyConfigLYBETOP.BTN_RIGHT_PRESS) != 0 && (temp[4] & UsbKeyConfigLYBETOP.BTN_LEFT_PRESS) != UsbKeyConfigLYBETOP.BTN_LEFT_PRESS)
				|| (temp[4] & 0x0f) == 0x01 || (temp[4] & 0x0f) == 0x03) && mKey[3] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, deviceState);
			mKey[3] = 0;
		} else if ((temp[4] & 0x0f) == 0x08 && mKey[3] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
			mKey[3] = 1;
		}

		// L3
		if ((((temp[5] & UsbKeyConfigLYBETOP.BTN_L3_PRESS) != 0 && mKey[12] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, deviceState);
			mKey[12] = 0;
		} else if ((((temp[5] & UsbKeyConfigLYBETOP.BTN_L3_PRESS) == 0 && mKey[12] != 1))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, deviceState);
			mKey[12] = 1;
		}

		// R3
		if ((((temp[5] & UsbKeyConfigLYBETOP.BTN_R3_PRESS) != 0 && mKey[13] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, deviceState);
			mKey[13] = 0;
		} else if ((((temp[5] & UsbKeyConfigLYBETOP.BTN_R3_PRESS) == 0 && mKey[13] != 1))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, deviceState);
			mKey[13] = 1;
		}

		// start 键
		if (((temp[5] & UsbKeyConfigLYBETOP.BTN_START_PRESS) != 0 && mKey[14] != 0)) {
			// parsAxisValue then recomputes the sticks from this same report, since ParserData
			// calls it after this method.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, deviceState);
			mKey[14] = 0;
			resetAxisValue();
		} else if (((temp[5] & UsbKeyConfigLYBETOP.BTN_START_PRESS) == 0 && mKey[14] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, deviceState);
			mKey[14] = 1;
		}

		// back 键
		if (((temp[5] & UsbKeyConfigLYBETOP.BTN_BACK_PRESS) != 0 && mKey[15] != 0)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, deviceState);
			mKey[15] = 0;
		} else if (((temp[5] & UsbKeyConfigLYBETOP.BTN_BACK_PRESS) == 0 && mKey[15] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, deviceState);
			mKey[15] = 1;
		}

		// A 键
		if ((((temp[4] & 0xf0) != 0 && (temp[4] & UsbKeyConfigLYBETOP.BTN_A_PRESS) != 0 && mKey[4] != 0))) {
			// Labels and key codes cross here. The A mask sends KEYCODE_BUTTON_B, B sends A, X
			// sends Y and Y sends X, with each slot following the mask. Release tests the literal
			// bits 0x40, 0x20, 0x80 and 0x10.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, deviceState);
			mKey[4] = 0;
		} else if (((temp[4] & 0x40) == 0 && mKey[4] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, deviceState);
			mKey[4] = 1;
		}

		// B 键
		if ((((temp[4] & 0xf0) != 0 && (temp[4] & UsbKeyConfigLYBETOP.BTN_B_PRESS) != 0 && mKey[5] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, deviceState);
			mKey[5] = 0;
		} else if (((temp[4] & 0x20) == 0 && mKey[5] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, deviceState);
			mKey[5] = 1;
		}

		// X 键
		if ((((temp[4] & 0xf0) != 0 && (temp[4] & UsbKeyConfigLYBETOP.BTN_X_PRESS) != 0 && mKey[6] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, deviceState);
			mKey[6] = 0;
		} else if (((temp[4] & 0x80) == 0 && mKey[6] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, deviceState);
			mKey[6] = 1;
		}

		// Y 键
		if ((((temp[4] & 0xf0) != 0 && (temp[4] & UsbKeyConfigLYBETOP.BTN_Y_PRESS) != 0 && mKey[7] != 0))) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, deviceState);
			mKey[7] = 0;
		} else if (((temp[4] & 0x10) == 0 && mKey[7] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, deviceState);
			mKey[7] = 1;
		}

		// L1
		if ((temp[5] & UsbKeyConfigLYBETOP.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
			// The shoulder bits in byte 5 map directly to their keys; set means held.
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, deviceState);
			mKey[8] = 0;
		} else if ((temp[5] & UsbKeyConfigLYBETOP.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
			mKey[8] = 1;
		}
		// R1
		if (((temp[5] & UsbKeyConfigLYBETOP.BTN_R1_PRESS) != 0 && mKey[9] != 0)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, deviceState);
			mKey[9] = 0;
		} else if (((temp[5] & UsbKeyConfigLYBETOP.BTN_R1_PRESS) == 0 && mKey[9] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
			mKey[9] = 1;
		}

		// L2
		if (((temp[5] & UsbKeyConfigLYBETOP.BTN_L2_PRESS) != 0 && mKey[10] != 0)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, deviceState);
			mKey[10] = 0;
		} else if (((temp[5] & UsbKeyConfigLYBETOP.BTN_L2_PRESS) == 0 && mKey[10] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, deviceState);
			mKey[10] = 1;
		}

		// R2
		if (((temp[5] & UsbKeyConfigLYBETOP.BTN_R2_PRESS) != 0 && mKey[11] != 0)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, deviceState);
			mKey[11] = 0;
		} else if (((temp[5] & UsbKeyConfigLYBETOP.BTN_R2_PRESS) == 0 && mKey[11] != 1)) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, deviceState);
			mKey[11] = 1;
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
