/*
 * Turns each USB input report in temp into Android key and motion events. ParserData lets the base
 * class fill the report, then clears remembered keys when len is -1 and otherwise runs
 * parseKeyCode and then parsAxisValue, with no minimum length check. Buttons come from bits of
 * bytes 5 and 6 tested with UsbKeyConfigZJBETOP masks, each sent only when it differs from the
 * value last stored in mKey; the sticks come from bytes 0 to 3.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

 /**
  *	Parses USB input reports of a BETOP gamepad: sticks and buttons.
  */
 public class BetopUsbZJParser extends JoystickDataHandler {

	/**
	 * Maps a centered reading of -127..128 to about -1..1 with the sign flipped, dividing
	 * negatives by 127 and positives by 128: -64 gives about 0.504, 64 gives -0.5. The ends are
	 * pinned, -127 to 1 and 128 to -1, and out-of-range input returns 0.
	 */
	private float getNewAxisValue(int oldValue) {
		float newValue = 0.0f;
		if (oldValue == 0) {
			newValue = 0.0f;
		} else if (oldValue == 128) {
			newValue = -1.0f;
		} else if (oldValue == -127) {
			newValue = 1.0f;
		} else if ((oldValue < 0 && oldValue >= -127)) {
			newValue = (-oldValue / 127f);
		} else if (oldValue > 0 && oldValue <= 128) {
			newValue = (-oldValue / 128f);
		}
		return newValue;
	}

	private float getNewLTRTAxisValue(int oldValue) {
		float newValue = 0.0f;
		if (oldValue == 0) {
			newValue = 0.0f;
		} else if (oldValue == 255) {
			newValue = 1.0f;
		} else {
			newValue = (oldValue / 255f);
		}
		return newValue;
	}

	@Override
	public void ParserData(DeviceState deviceState) {
		super.ParserData(deviceState);
		if (len == -1) {
			resetOldKeyEvents();
		} else {
			parseKeyCode(AppShareApplication.getAppContext(), deviceState);
			parsAxisValue(deviceState);
		}
	}

	/**
	 * Bytes are read unsigned and centered on 127, so 0x00 gives -127 and 0xFF gives 128; the
	 * negation after mapping makes 0xFF end as +1. Unlike BetopUsbZJ2Parser, right Y goes to slot
	 * 2 and right X to slot 3.
	 */
	public void parsAxisValue(DeviceState deviceState) {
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
		mAxis[2] = ry;
		mAxis[3] = rx;

		// Motion goes out only on a change; the 6-slot copy needs both arrays to hold at least 6
		// entries.
		if (!Arrays.equals(mAxis, mOldAxis)) {
			broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, deviceState);
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
		resetOriginalValue();
	}

	/**
	 * A set mask bit sends value 0 and a clear bit sends 1, each only when it differs from the
	 * mKey slot; face buttons keep their own key codes in slots 4 to 7, L1 to R2 use 8 to 11, and
	 * START and BACK use 12 and 13 on byte 6.
	 */
	public void parseKeyCode(Context context, DeviceState deviceState) {
		// A
		if ((temp[5] & UsbKeyConfigZJBETOP.BTN_A_PRESS) != 0
				&& mKey[4] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, deviceState);
			mKey[4] = 0;
		} else if ((temp[5] & UsbKeyConfigZJBETOP.BTN_A_PRESS) == 0
				&& mKey[4] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, deviceState);
			mKey[4] = 1;
		}
		// B
		if ((temp[5] & UsbKeyConfigZJBETOP.BTN_B_PRESS) != 0
				&& mKey[5] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, deviceState);
			mKey[5] = 0;
		} else if ((temp[5] & UsbKeyConfigZJBETOP.BTN_B_PRESS) == 0
				&& mKey[5] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, deviceState);
			mKey[5] = 1;
		}
		// X
		if ((temp[5] & UsbKeyConfigZJBETOP.BTN_X_PRESS) != 0
				&& mKey[6] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, deviceState);
			mKey[6] = 0;
		} else if ((temp[5] & UsbKeyConfigZJBETOP.BTN_X_PRESS) == 0
				&& mKey[6] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, deviceState);
			mKey[6] = 1;
		}
		// Y
		if ((temp[5] & UsbKeyConfigZJBETOP.BTN_Y_PRESS) != 0
				&& mKey[7] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, deviceState);
			mKey[7] = 0;
		} else if ((temp[5] & UsbKeyConfigZJBETOP.BTN_Y_PRESS) == 0
				&& mKey[7] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, deviceState);
			mKey[7] = 1;
		}


		// L1
		if ((temp[5] & UsbKeyConfigZJBETOP.BTN_L1_PRESS) != 0
				&& mKey[8] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, deviceState);
			mKey[8] = 0;
		} else if ((temp[5] & UsbKeyConfigZJBETOP.BTN_L1_PRESS) == 0
				&& mKey[8] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
			mKey[8] = 1;
		}

		// R1
		if ((temp[5] & UsbKeyConfigZJBETOP.BTN_R1_PRESS) != 0
				&& mKey[9] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, deviceState);
			mKey[9] = 0;
		} else if ((temp[5] & UsbKeyConfigZJBETOP.BTN_R1_PRESS) == 0
				&& mKey[9] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
			mKey[9] = 1;
		}

		// L2
		if ((temp[5] & UsbKeyConfigZJBETOP.BTN_L2_PRESS) != 0
				&& mKey[10] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, deviceState);
			mKey[10] = 0;
		} else if ((temp[5] & UsbKeyConfigZJBETOP.BTN_L2_PRESS) == 0
				&& mKey[10] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, deviceState);
			mKey[10] = 1;
		}

		// R2
		if ((temp[5] & UsbKeyConfigZJBETOP.BTN_R2_PRESS) != 0
				&& mKey[11] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, deviceState);
			mKey[11] = 0;
		} else if ((temp[5] & UsbKeyConfigZJBETOP.BTN_R2_PRESS) == 0
				&& mKey[11] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, deviceState);
			mKey[11] = 1;
		}

		// START
		if ((temp[6] & UsbKeyConfigZJBETOP.BTN_START_PRESS) != 0
				&& mKey[12] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, deviceState);
			mKey[12] = 0;
			// The axis fields zeroed here are refilled from the same report, since ParserData runs
			// parsAxisValue right after this method.
			resetAxisValue();
		} else if ((temp[6] & UsbKeyConfigZJBETOP.BTN_START_PRESS) == 0
				&& mKey[12] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, deviceState);
			mKey[12] = 1;
		}

		// BACK
		if ((temp[6] & UsbKeyConfigZJBETOP.BTN_BACK_PRESS) != 0
				&& mKey[13] != 0) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, deviceState);
			mKey[13] = 0;
		} else if ((temp[6] & UsbKeyConfigZJBETOP.BTN_BACK_PRESS) == 0
				&& mKey[13] != 1) {
			broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, deviceState);
			mKey[13] = 1;
		}

	}

	/**
	 * Clears the stick and trigger fields and the base-class original values; mAxis and mOldAxis
	 * are untouched.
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
