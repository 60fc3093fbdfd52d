/*
 * Turns gamepad USB reports of 20 bytes or more into key and motion broadcasts through the
 * JoystickDataHandler base class. After the base ParserData runs, buttons are read from the
 * inherited temp buffer before the axes are read. Each button's last sent state is kept in the
 * inherited mKey array, 0 for pressed and 1 for released, so a key is broadcast only when it
 * changes. Stick bytes are mapped to -1..1 and trigger bytes to 0..1 in mAxis, and a motion is
 * sent only when mAxis differs from mOldAxis.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

import android.content.Context;
import android.content.Intent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

/**
 * 倍通USB 解析类
 */
public class BetopUsbParser extends JoystickDataHandler {

	/**
	 * Set when a report starts the home screen and cleared by the first report with the home bit
	 * clear; being static, one value is shared by every BetopUsbParser instance.
	 */
	private static boolean mHomePressed = false;

	@Override
	public void ParserData(DeviceState deviceState) {
		super.ParserData(deviceState);
		// Integer division makes this true only for len of 20 or more; -1/20 is 0, so a len of -1
		// skips parsing and only resets old key events.
		if (this.len / 20 > 0) {
			this.parseKeyCode(AppShareApplication.getContext(), deviceState);
			this.parsAxisValue(deviceState);
		}
		if (this.len == -1) {
			super.resetOldKeyEvents();
		}
	}

	/**
	 * 解析摇杆事件
	 */
	@SuppressWarnings("deprecation")
	public void parsAxisValue(DeviceState deviceState) {
		// Masking with 0XFF turns each signed byte into 0..255, so byte -1 becomes 255, which maps
		// to a full trigger of 1.
		lt0 = (0XFF & temp[4]);
		rt0 = (0XFF & temp[5]);

		lx0 = (0XFF & temp[7]);
		ly0 = (0XFF & temp[9]);

		rx0 = (0XFF & temp[11]);
		ry0 = (0XFF & temp[13]);

		lx = this.getNewAxisValue(lx0);
		// The Y axes are negated after mapping, so raw 0x7F gives ly -1 and raw 0x80 gives ly 1.
		ly = -this.getNewAxisValue(ly0);
		rx = this.getNewAxisValue(rx0);
		ry = -this.getNewAxisValue(ry0);

		lt = this.getNewLTRTAxisValue(lt0);
		rt = this.getNewLTRTAxisValue(rt0);

		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;
		mAxis[4] = lt;
		mAxis[5] = rt;

		// The trigger key is pressed only at full travel (raw 0xFF) and released only at raw 0; a
		// reading in between, such as raw 200 after 255, leaves mKey[10] and the key unchanged.
		if (lt == 1f && mKey[10] != 0) {
			super.broadcastKey(1, 104, 0, deviceState);
			mKey[10] = 0;
		} else if (lt == 0f && mKey[10] != 1) {
			super.broadcastKey(1, 104, 1, deviceState);
			mKey[10] = 1;
		}

		if (rt == 1f && mKey[11] != 0) {
			super.broadcastKey(1, 105, 0, deviceState);
			mKey[11] = 0;
		} else if (rt == 0f && mKey[11] != 1) {
			super.broadcastKey(1, 105, 1, deviceState);
			mKey[11] = 1;

		}

		// An unchanged report sends no motion; after a send, the first six entries are copied so
		// the next report compares against what was just broadcast.
		if (!Arrays.equals(mAxis, mOldAxis)) {
			super.broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, deviceState);

			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}

		super.resetOriginalValue();

	}

	@Override
	public void resetAxisValue() {
		// Zeroes only the mapped axis fields; mAxis and mOldAxis keep their values and no motion
		// is sent from here.
		lx = 0;
		ly = 0;
		rx = 0;
		ry = 0;
		lt = 0;
		rt = 0;
		super.resetOriginalValue();
	}

	/**
	 * 对值进行二次处理
	 */
	private float getNewAxisValue(int value) {
		// Maps 0..255 onto -1..1: 1..0x7F give value/127 (0x40 gives 0.504), 0x80 gives -1, and
		// 0x81..0xFF give -(0xFF - value)/127 (0xC0 gives -0.496, 0xFF gives 0).
		float f = 0;
		switch (value) {
		case 0x80:
			f = -1;
			break;
		case 0x0:
			f = 0;
			break;
		case 0x7f:
			f = 1;
			break;
		default:
			if (value > 0x80 && value <= 0xFF) {
				f = (float) -(0xFF - value) / 127f;
			} else if (value > 0x0 && value <= 0x7f) {
				f = (float) value / 127f;
			}
			break;

		}
		return f;
	}

	/**
	 * Linear 0..255 to 0..1, so 128 gives 0.502; only raw 0 and 0xFF yield the exact 0 and 1 that
	 * the trigger-key tests compare against.
	 */
	private float getNewLTRTAxisValue(int value) {
		float f = 0;
		switch (value) {
		case 0x0:
			f = 0;
			break;
		case 0xFF:
			f = 1;
			break;
		default:
			f = (float) value / 255f;
			break;
		}

		return f;
	}

	/**
	 * 解析按键事件
	 */
	public void parseKeyCode(Context context, DeviceState deviceState) {

		// Every button follows one pattern: bit set and slot not 0 broadcasts 0 and stores 0, bit
		// clear and slot not 1 broadcasts 1 and stores 1. Byte 2 holds the direction, stick-click,
		// start and back bits.
		if (((temp[2] & UsbKeyConfig4BETOP.BTN_UP_PRESS) != 0) && (mKey[0] != 0)) {

			super.broadcastKey(1, 19, 0, deviceState);
			mKey[0] = 0;

		} else if (((temp[2] & UsbKeyConfig4BETOP.BTN_UP_PRESS) == 0) && (mKey[0] != 1)) {

			super.broadcastKey(1, 19, 1, deviceState);
			mKey[0] = 1;

		}

		if (((temp[2] & UsbKeyConfig4BETOP.BTN_DOWN_PRESS) != 0) && (mKey[1] != 0)) {

			super.broadcastKey(1, 20, 0, deviceState);
			mKey[1] = 0;

		} else if (((temp[2] & UsbKeyConfig4BETOP.BTN_DOWN_PRESS) == 0) && (mKey[1] != 1)) {

			super.broadcastKey(1, 20, 1, deviceState);
			mKey[1] = 1;

		}

		if (((temp[2] & UsbKeyConfig4BETOP.BTN_LEFT_PRESS) != 0) && (mKey[2] != 0)) {

			super.broadcastKey(1, 21, 0, deviceState);
			mKey[2] = 0;

		} else if (((temp[2] & UsbKeyConfig4BETOP.BTN_LEFT_PRESS) == 0) && (mKey[2] != 1)) {

			super.broadcastKey(1, 21, 1, deviceState);
			mKey[2] = 1;

		}

		if (((temp[2] & UsbKeyConfig4BETOP.BTN_RIGHT_PRESS) != 0) && (mKey[3] != 0)) {

			super.broadcastKey(1, 22, 0, deviceState);
			mKey[3] = 0;

		} else if (((temp[2] & UsbKeyConfig4BETOP.BTN_RIGHT_PRESS) == 0) && (mKey[3] != 1)) {

			super.broadcastKey(1, 22, 1, deviceState);
			mKey[3] = 1;

		}

		if (((temp[2] & UsbKeyConfig4BETOP.BTN_L3_PRESS) != 0) && (mKey[12] != 0)) {

			super.broadcastKey(1, 106, 0, deviceState);
			mKey[12] = 0;

		} else if (((temp[2] & UsbKeyConfig4BETOP.BTN_L3_PRESS) == 0) && (mKey[12] != 1)) {

			super.broadcastKey(1, 106, 1, deviceState);
			mKey[12] = 1;

		}

		if (((temp[2] & UsbKeyConfig4BETOP.BTN_R3_PRESS) != 0) && (mKey[13] != 0)) {

			super.broadcastKey(1, 107, 0, deviceState);
			mKey[13] = 0;

		} else if (((temp[2] & UsbKeyConfig4BETOP.BTN_R3_PRESS) == 0) && (mKey[13] != 1)) {

			super.broadcastKey(1, 107, 1, deviceState);
			mKey[13] = 1;

		}

		if (((temp[2] & UsbKeyConfig4BETOP.BTN_START_PRESS) != 0) && (mKey[14] != 0)) {

			super.broadcastKey(1, 108, 0, deviceState);
			mKey[14] = 0;
			// Runs once per start press, because the slot must change from not 0 to 0 first.
			this.resetAxisValue();

		} else if (((temp[2] & UsbKeyConfig4BETOP.BTN_START_PRESS) == 0) && (mKey[14] != 1)) {

			super.broadcastKey(1, 108, 1, deviceState);
			mKey[14] = 1;

		}

		if (((temp[2] & UsbKeyConfig4BETOP.BTN_BACK_PRESS) != 0) && (mKey[15] != 0)) {

			super.broadcastKey(1, 109, 0, deviceState);
			mKey[15] = 0;

		} else if (((temp[2] & UsbKeyConfig4BETOP.BTN_BACK_PRESS) == 0) && (mKey[15] != 1)) {

			super.broadcastKey(1, 109, 1, deviceState);
			mKey[15] = 1;

		}

		// Byte 3 holds the A, B, X, Y, L1, R1 and home bits, stored in slots 4 to 9.
		if (((temp[3] & UsbKeyConfig4BETOP.BTN_A_PRESS) != 0) && (mKey[4] != 0)) {

			super.broadcastKey(1, 96, 0, deviceState);
			mKey[4] = 0;

		} else if (((temp[3] & UsbKeyConfig4BETOP.BTN_A_PRESS) == 0) && (mKey[4] != 1)) {

			super.broadcastKey(1, 96, 1, deviceState);
			mKey[4] = 1;

		}

		if (((temp[3] & UsbKeyConfig4BETOP.BTN_B_PRESS) != 0) && (mKey[5] != 0)) {

			super.broadcastKey(1, 97, 0, deviceState);
			mKey[5] = 0;

		} else if (((temp[3] & UsbKeyConfig4BETOP.BTN_B_PRESS) == 0) && (mKey[5] != 1)) {

			super.broadcastKey(1, 97, 1, deviceState);
			mKey[5] = 1;

		}

		if (((temp[3] & UsbKeyConfig4BETOP.BTN_X_PRESS) != 0) && (mKey[6] != 0)) {

			super.broadcastKey(1, 99, 0, deviceState);
			mKey[6] = 0;

		} else if (((temp[3] & UsbKeyConfig4BETOP.BTN_X_PRESS) == 0) && (mKey[6] != 1)) {

			super.broadcastKey(1, 99, 1, deviceState);
			mKey[6] = 1;

		}

		if (((temp[3] & UsbKeyConfig4BETOP.BTN_Y_PRESS) != 0) && (mKey[7] != 0)) {

			super.broadcastKey(1, 100, 0, deviceState);
			mKey[7] = 0;

		} else if (((temp[3] & UsbKeyConfig4BETOP.BTN_Y_PRESS) == 0) && (mKey[7] != 1)) {

			super.broadcastKey(1, 100, 1, deviceState);
			mKey[7] = 1;

		}

		if (((temp[3] & UsbKeyConfig4BETOP.BTN_L1_PRESS) != 0) && (mKey[8] != 0)) {

			super.broadcastKey(1, 102, 0, deviceState);
			mKey[8] = 0;

		} else if (((temp[3] & UsbKeyConfig4BETOP.BTN_L1_PRESS) == 0) && (mKey[8] != 1)) {

			super.broadcastKey(1, 102, 1, deviceState);
			mKey[8] = 1;

		}

		if (((temp[3] & UsbKeyConfig4BETOP.BTN_R1_PRESS) != 0) && (mKey[9] != 0)) {

			super.broadcastKey(1, 103, 0, deviceState);
			mKey[9] = 0;

		} else if (((temp[3] & UsbKeyConfig4BETOP.BTN_R1_PRESS) == 0) && (mKey[9] != 1)) {

			super.broadcastKey(1, 103, 1, deviceState);
			mKey[9] = 1;

		}

		// HOME 键：回到桌面
		if ((temp[3] & UsbKeyConfig4BETOP.BTN_HOME_PRESS) != 0 && !mHomePressed) {

			// Home has no mKey slot. mHomePressed is static, as each report gets a new parser, so the
			// home screen is started once per press.
			mHomePressed = true;
			// The MAIN action with the HOME category asks Android to show the home screen, using
			// the context passed in by ParserData.
			Intent intent = new Intent("android.intent.action.MAIN");
			// The new-task flag is needed to start an activity from the application context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory("android.intent.category.HOME");
			context.startActivity(intent);

		} else if ((temp[3] & UsbKeyConfig4BETOP.BTN_HOME_PRESS) == 0) {
			mHomePressed = false;
		}

	}
}
