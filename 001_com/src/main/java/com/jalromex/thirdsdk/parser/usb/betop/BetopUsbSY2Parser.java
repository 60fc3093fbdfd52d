/*
 * Turns USB reports of at least 8 bytes from another gamepad layout into the same key and motion
 * broadcasts as BetopUsbParser, through the JoystickDataHandler base class. Bytes 0 to 3 are stick
 * axes centred at 128. The low nibble of byte 4 encodes direction as one value, its high nibble
 * holds the face buttons, and byte 5 holds the shoulder, trigger, stick-click, start and back
 * bits. As in the sibling parser, the inherited mKey slots hold 0 for pressed and 1 for released,
 * so keys are broadcast only on change. Buttons are parsed before axes, and the diagonal-pair
 * checks run before the single-direction checks.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

import android.content.Context;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

/**
 * 倍通USB 解析类
 */
public class BetopUsbSY2Parser extends JoystickDataHandler {
	@Override
	public void ParserData(DeviceState deviceState) {
		super.ParserData(deviceState);
		// True only for len of 8 or more; a len of -1 divides to 0, so it only resets old key
		// events.
		if (this.len / 8 > 0) {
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
		// Subtracting 128 centres each byte on 0 over -128..127, so raw 0x40 becomes -64.
		lx0 = (0XFF & temp[0]) - 128;
		ly0 = (0XFF & temp[1]) - 128;

		rx0 = (0XFF & temp[2]) - 128;
		ry0 = (0XFF & temp[3]) - 128;

		// Every axis is negated after mapping, so raw 0x40 gives -64, then 0.5, then lx -0.5; raw
		// 0xFF gives 127, then -1, then lx 1.
		lx = -this.getNewAxisValue(lx0);
		ly = -this.getNewAxisValue(ly0);
		rx = -this.getNewAxisValue(rx0);
		ry = -this.getNewAxisValue(ry0);

		// Only slots 0 to 3 are written here, because L2 and R2 are buttons on this layout; slots
		// 4 and 5 keep their earlier values, and six entries are still copied to mOldAxis.
		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;

		if (!Arrays.equals(mAxis, mOldAxis)) {
			super.broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, deviceState);

			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}

		super.resetOriginalValue();

	}

	@Override
	public void resetAxisValue() {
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
		// Negative inputs are divided by 128 and positive ones by 127, both with the sign flipped,
		// so -128 gives 1 and 127 gives -1; -128 passes both the equality test and the range test,
		// and they agree.
		float f = 0;
		switch (value) {
		case 0x0:
			f = 0;
			break;
		case 0x7f:
			f = -1;
			break;

		default:

			if (value == -0x80) {
				f = 1;
			}

			if (value < 0 && value >= -0x80) {
				f = -(float) (value) / 128f;
			}
			if (value > 0 && value <= 0x7F) {
				f = -(float) (value) / 127f;
			}
			break;

		}
		return f;
	}

	/**
	 * 解析按键事件
	 */
	public void parseKeyCode(Context context, DeviceState deviceState) {

		// 斜方向组合键松开时，同时抬起两个方向键

		if (mKey[0] == 0 && mKey[3] == 0 && ((temp[4] & 0xF)) != 1) {

			// A diagonal pair is released together once the low nibble of byte 4 no longer holds
			// that pair's value: 1 for up+right, 7 for up+left, 3 for down+right and 5 for
			// down+left.
			super.broadcastKey(1, 19, 1, deviceState);
			mKey[0] = 1;
			super.broadcastKey(1, 22, 1, deviceState);
			mKey[3] = 1;

		}

		// Both slots at 0 means the pair was last sent as pressed. If the nibble moves from a
		// diagonal to one of its two directions, both are released here and the single-direction
		// block below presses that direction again in the same call: going from up+right to nibble
		// 0 sends up released, right released, then up pressed.
		if (mKey[0] == 0 && mKey[2] == 0 && ((temp[4] & 0xF)) != 7) {

			super.broadcastKey(1, 19, 1, deviceState);
			mKey[0] = 1;
			super.broadcastKey(1, 21, 1, deviceState);
			mKey[2] = 1;

		}

		if (mKey[1] == 0 && mKey[3] == 0 && ((temp[4] & 0xF)) != 3) {

			super.broadcastKey(1, 20, 1, deviceState);
			mKey[1] = 1;
			super.broadcastKey(1, 22, 1, deviceState);
			mKey[3] = 1;

		}

		if (mKey[1] == 0 && mKey[2] == 0 && ((temp[4] & 0xF)) != 5) {

			super.broadcastKey(1, 20, 1, deviceState);
			mKey[1] = 1;
			super.broadcastKey(1, 21, 1, deviceState);
			mKey[2] = 1;

		}

		// A byte-4 low nibble of 0, 7 or 1 sends up-pressed once, when mKey[0] is not yet 0. Up is
		// released only when that nibble is 8.
		if ((((temp[4] & 0xF) == 0) || (temp[4] & 0xF) == 7
				|| ((temp[4] & 0xF)) == 1) && mKey[0] != 0) {

			super.broadcastKey(1, 19, 0, deviceState);
			mKey[0] = 0;

		} else if (((temp[4] & 0xF) == 8) && (mKey[0] != 1)) {

			super.broadcastKey(1, 19, 1, deviceState);
			mKey[0] = 1;

		}

		// temp[4] ^ 0x08 is nonzero unless byte 4 is exactly 0x08. A nibble of 5 or 3 also sends
		// down-pressed, once.
		if ((((temp[4] ^ 0x08) != 0) && ((temp[4] & UsbKeyConfigSY2BETOP.BTN_DOWN_PRESS) != 0)
				&& ((temp[4] & UsbKeyConfigSY2BETOP.BTN_LEFT_PRESS) != UsbKeyConfigSY2BETOP.BTN_LEFT_PRESS)
				|| (temp[4] & 0xF) == 5 || (temp[4] & 0xF) == 3) && mKey[1] != 0) {

			// In the condition above, && binds tighter than ||, so down is pressed when the slot
			// is not 0 and either the BTN_DOWN_PRESS bit is set, the BTN_LEFT_PRESS bits are not
			// all set and the byte is not exactly 0x08, or the nibble is 5 or 3.
			super.broadcastKey(1, 20, 0, deviceState);
			mKey[1] = 0;

		} else if (((temp[4] & 0xF) == 8) && (mKey[1] != 1)) {

			super.broadcastKey(1, 20, 1, deviceState);
			mKey[1] = 1;

		}

		if ((((temp[4] ^ 0x08) != 0) && ((temp[4] & 0xF) != 0x0F)
				&& ((temp[4] & UsbKeyConfigSY2BETOP.BTN_LEFT_PRESS) != 0)
				&& ((temp[4] & UsbKeyConfigSY2BETOP.BTN_LEFT_PRESS) == UsbKeyConfigSY2BETOP.BTN_LEFT_PRESS)
				|| (temp[4] & 0xF) == 5 || (temp[4] & 0xF) == 7) && mKey[2] != 0) {

			// The xor test covers the whole byte, so face-button bits do not stop it; 0x18 passes.
			// Left is pressed by nibble 5 or 7, or when all BTN_LEFT_PRESS bits are set and the
			// nibble is not 0x0F.
			super.broadcastKey(1, 21, 0, deviceState);
			mKey[2] = 0;

		} else if (((temp[4] & 0xF) == 8) && (mKey[2] != 1)) {

			super.broadcastKey(1, 21, 1, deviceState);
			mKey[2] = 1;

		}

		// Right is forced on by nibble 1 or 3 of byte 4.
		if ((((temp[4] ^ 0x08) != 0) && ((temp[4] & UsbKeyConfigSY2BETOP.BTN_RIGHT_PRESS) != 0)
				&& ((temp[4] & UsbKeyConfigSY2BETOP.BTN_LEFT_PRESS) != UsbKeyConfigSY2BETOP.BTN_LEFT_PRESS)
				|| (temp[4] & 0xF) == 1 || (temp[4] & 0xF) == 3) && mKey[3] != 0) {

			// Right follows the same pattern as down, using the BTN_RIGHT_PRESS bit while the
			// BTN_LEFT_PRESS bits are not all set.
			super.broadcastKey(1, 22, 0, deviceState);
			mKey[3] = 0;

		} else if (((temp[4] & 0xF) == 8) && (mKey[3] != 1)) {

			super.broadcastKey(1, 22, 1, deviceState);
			mKey[3] = 1;

		}

		// Every byte-5 button uses the change-only pattern: bit set and slot not 0 broadcasts 0,
		// bit clear and slot not 1 broadcasts 1.
		if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_L3_PRESS) != 0) && (mKey[12] != 0)) {

			super.broadcastKey(1, 106, 0, deviceState);
			mKey[12] = 0;

		} else if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_L3_PRESS) == 0) && (mKey[12] != 1)) {

			super.broadcastKey(1, 106, 1, deviceState);
			mKey[12] = 1;

		}

		if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_R3_PRESS) != 0) && (mKey[13] != 0)) {

			super.broadcastKey(1, 107, 0, deviceState);
			mKey[13] = 0;

		} else if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_R3_PRESS) == 0) && (mKey[13] != 1)) {

			super.broadcastKey(1, 107, 1, deviceState);
			mKey[13] = 1;

		}

		if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_START_PRESS) != 0) && (mKey[14] != 0)) {

			super.broadcastKey(1, 108, 0, deviceState);
			mKey[14] = 0;
			this.resetAxisValue();

		} else if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_START_PRESS) == 0) && (mKey[14] != 1)) {

			super.broadcastKey(1, 108, 1, deviceState);
			mKey[14] = 1;

		}

		if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_BACK_PRESS) != 0) && (mKey[15] != 0)) {

			super.broadcastKey(1, 109, 0, deviceState);
			mKey[15] = 0;

		} else if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_BACK_PRESS) == 0) && (mKey[15] != 1)) {

			super.broadcastKey(1, 109, 1, deviceState);
			mKey[15] = 1;

		}

		// A face button is pressed only while the high nibble of byte 4 is nonzero and its
		// constant bit is set, and it is released on the literal masks 0x40, 0x20, 0x80 and 0x10.
		// Here BTN_A_PRESS sends 97 and BTN_B_PRESS sends 96, while the X and Y bits send 100 and
		// 99, the reverse of the pairings in BetopUsbParser.
		if (((temp[4] & 0xF0) != 0) && ((temp[4] & UsbKeyConfigSY2BETOP.BTN_A_PRESS) != 0)
				&& (mKey[4] != 0)) {

			super.broadcastKey(1, 97, 0, deviceState);
			mKey[4] = 0;

		} else if (((temp[4] & 0x40) == 0) && (mKey[4] != 1)) {

			super.broadcastKey(1, 97, 1, deviceState);
			mKey[4] = 1;

		}

		if (((temp[4] & 0xF0) != 0) && ((temp[4] & UsbKeyConfigSY2BETOP.BTN_B_PRESS) != 0)
				&& (mKey[5] != 0)) {

			super.broadcastKey(1, 96, 0, deviceState);
			mKey[5] = 0;

		} else if (((temp[4] & 0x20) == 0) && (mKey[5] != 1)) {

			super.broadcastKey(1, 96, 1, deviceState);
			mKey[5] = 1;

		}

		if (((temp[4] & 0xF0) != 0) && ((temp[4] & UsbKeyConfigSY2BETOP.BTN_X_PRESS) != 0)
				&& (mKey[6] != 0)) {

			super.broadcastKey(1, 100, 0, deviceState);
			mKey[6] = 0;

		} else if (((temp[4] & 0x80) == 0) && (mKey[6] != 1)) {

			super.broadcastKey(1, 100, 1, deviceState);
			mKey[6] = 1;

		}

		if (((temp[4] & 0xF0) != 0) && ((temp[4] & UsbKeyConfigSY2BETOP.BTN_Y_PRESS) != 0)
				&& (mKey[7] != 0)) {

			super.broadcastKey(1, 99, 0, deviceState);
			mKey[7] = 0;

		} else if (((temp[4] & 0x10) == 0) && (mKey[7] != 1)) {

			super.broadcastKey(1, 99, 1, deviceState);
			mKey[7] = 1;

		}

		// L1 R1

		if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_L1_PRESS) != 0) && (mKey[8] != 0)) {

			super.broadcastKey(1, 102, 0, deviceState);
			mKey[8] = 0;

		} else if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_L1_PRESS) == 0) && (mKey[8] != 1)) {

			super.broadcastKey(1, 102, 1, deviceState);
			mKey[8] = 1;

		}

		if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_R1_PRESS) != 0) && (mKey[9] != 0)) {

			super.broadcastKey(1, 103, 0, deviceState);
			mKey[9] = 0;

		} else if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_R1_PRESS) == 0) && (mKey[9] != 1)) {

			super.broadcastKey(1, 103, 1, deviceState);
			mKey[9] = 1;

		}

		// L2 R2

		if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_L2_PRESS) != 0) && (mKey[10] != 0)) {

			// L2 and R2 are plain bits in byte 5, so slots 10 and 11 follow the button pattern
			// rather than the trigger-travel thresholds used by BetopUsbParser.
			super.broadcastKey(1, 104, 0, deviceState);
			mKey[10] = 0;

		} else if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_L2_PRESS) == 0) && (mKey[10] != 1)) {

			super.broadcastKey(1, 104, 1, deviceState);
			mKey[10] = 1;

		}

		if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_R2_PRESS) != 0) && (mKey[11] != 0)) {

			super.broadcastKey(1, 105, 0, deviceState);
			mKey[11] = 0;

		} else if (((temp[5] & UsbKeyConfigSY2BETOP.BTN_R2_PRESS) == 0) && (mKey[11] != 1)) {

			super.broadcastKey(1, 105, 1, deviceState);
			mKey[11] = 1;

		}

	}
}
