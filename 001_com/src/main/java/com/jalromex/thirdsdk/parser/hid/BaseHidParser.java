/*
 * Turns raw gamepad report records into key and motion broadcasts, one player at a time.
 * ParserData splits the report buffer into 10-byte records. From each record it reads a D-pad
 * byte, a button byte, a trigger/SELECT/START byte and four stick bytes. Each key byte is compared
 * with the previous value stored for the current player in a static map, and only a change runs
 * the matching handler. That handler sends keys for the old value with 1 and keys for the new
 * value with 0, marking each in mKey. The new value goes back into the map only after the handler
 * runs, because handlers reread the previous value from the map.
 */
package com.jalromex.thirdsdk.parser.hid;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;

import java.util.Arrays;
import java.util.HashMap;

public class BaseHidParser extends JoystickDataHandler
{
	/**
	 * Scratch copies of the previous and current value of each key byte; because they are static,
	 * every instance shares them and each record overwrites them.
	 */
	public static int oldKey1 = -255, newKey1 = -255;
	public static int oldKey2 = -255, newKey2 = -255;
	public static int oldKey3 = -255, newKey3 = -255;

	// Last key values of each player, keyed by player order
	public static HashMap oldKey1Map = new HashMap();
	public static HashMap oldKey2Map = new HashMap();
	public static HashMap oldKey3Map = new HashMap();

	/**
	 * Handles the D-pad byte, which is either -120 for no direction or one of 0..7 as named in the
	 * comments below. First every key belonging to the previous value is sent with 1 and marked 1
	 * in mKey, and the mKey check stops a key already marked 1 from being sent again. Then the
	 * keys of the new value are sent with 0 and marked 0.
	 */
	private void handleKeyCode4WomaHidGamePad1(DeviceState dev) {
		oldKey1 = (Integer) oldKey1Map.get(playerOrder);

		// UP and LEFT
		if ((oldKey1 == 7) && (mKey[0] == 0) && (mKey[2] == 0)) {
			broadcastKey(1, 19, 1, dev);
			mKey[0] = 1;
			broadcastKey(1, 21, 1, dev);
			mKey[2] = 1;
		}
		// UP and RIGHT
		if ((oldKey1 == 1) && (mKey[0] == 0) && (mKey[3] == 0)) {
			broadcastKey(1, 19, 1, dev);
			mKey[0] = 1;
			broadcastKey(1, 22, 1, dev);
			mKey[3] = 1;
		}
		// DOWN and LEFT
		if ((oldKey1 == 5) && (mKey[1] == 0) && (mKey[2] == 0)) {
			broadcastKey(1, 21, 1, dev);
			mKey[2] = 1;
			broadcastKey(1, 20, 1, dev);
			mKey[1] = 1;
		}
		// DOWN and RIGHT
		if ((oldKey1 == 3) && (mKey[1] == 0) && (mKey[3] == 0)) {
			broadcastKey(1, 22, 1, dev);
			mKey[3] = 1;
			broadcastKey(1, 20, 1, dev);
			mKey[1] = 1;
		}
		// UP
		if (oldKey1 == 0 && (mKey[0] == 0)) {
			broadcastKey(1, 19, 1, dev);
			mKey[0] = 1;
		}
		// DOWN
		if (((oldKey1 & 4) != 0) && (mKey[1] == 0)) {
			broadcastKey(1, 20, 1, dev);
			mKey[1] = 1;
		}
		// LEFT
		if (((oldKey1 & 6) != 0) && (mKey[2] == 0)) {
			broadcastKey(1, 21, 1, dev);
			mKey[2] = 1;
		}
		// RIGHT
		if (((oldKey1 & 2) != 0) && (mKey[3] == 0)) {
			broadcastKey(1, 22, 1, dev);
			mKey[3] = 1;
		}

		// Each single value 0..7 maps straight to one or two keys; for example 5 sends LEFT and
		// DOWN with 0.
		boolean handled = true;
		switch (newKey1)
		{
		case 0:
			broadcastKey(1, 19, 0, dev);
			mKey[0] = 0;
			break;
		case 1:
			broadcastKey(1, 19, 0, dev);
			mKey[0] = 0;
			broadcastKey(1, 22, 0, dev);
			mKey[3] = 0;
			break;
		case 2:
			broadcastKey(1, 22, 0, dev);
			mKey[3] = 0;
			break;
		case 3:
			broadcastKey(1, 22, 0, dev);
			mKey[3] = 0;
			broadcastKey(1, 20, 0, dev);
			mKey[1] = 0;
			break;
		case 4:
			broadcastKey(1, 20, 0, dev);
			mKey[1] = 0;
			break;
		case 5:
			broadcastKey(1, 21, 0, dev);
			mKey[2] = 0;
			broadcastKey(1, 20, 0, dev);
			mKey[1] = 0;
			break;
		case 6:
			broadcastKey(1, 21, 0, dev);
			mKey[2] = 0;
			break;
		case 7:
			broadcastKey(1, 19, 0, dev);
			mKey[0] = 0;
			broadcastKey(1, 21, 0, dev);
			mKey[2] = 0;
			break;
		default:
			handled = false;
		}
		// Returns for the handled values and for -120, so only values outside -120 and 0..7 reach
		// the bit tests below.
		if (handled || newKey1 == -120)
			return;

		// UP
		if (newKey1 == 0) {
			broadcastKey(1, 19, 0, dev);
			mKey[0] = 0;
		}
		// DOWN
		if ((newKey1 & 4) != 0) {
			broadcastKey(1, 20, 0, dev);
			mKey[1] = 0;
		}
		// LEFT
		if ((newKey1 & 6) != 0) {
			broadcastKey(1, 21, 0, dev);
			mKey[2] = 0;
		}
		// RIGHT
		if ((newKey1 & 2) != 0) {
			broadcastKey(1, 22, 0, dev);
			mKey[3] = 0;
		}
	}

	/**
	 * Handles the button byte, where each of the eight bits is one key tracked in its own mKey
	 * slot.
	 */
	private void handleKeyCode4WomaHidGamePad2(DeviceState dev) {
		// Masks to 0..255 so that a negative byte still matches the single-bit cases below.
		int pressedKeys = newKey2 & 255;
		oldKey2 = (Integer) oldKey2Map.get(playerOrder);

		// A key is sent with 1 only when its bit was set before, is clear now, and its slot is not
		// already marked 1.
		if (((oldKey2 & 1) != 0) && ((newKey2 & 1) == 0) && mKey[4] == 0) {
			broadcastKey(1, 96, 1, dev);
			mKey[4] = 1;
		}
		if (((oldKey2 & 2) != 0) && ((newKey2 & 2) == 0) && mKey[5] == 0) {
			broadcastKey(1, 97, 1, dev);
			mKey[5] = 1;
		}
		if (((oldKey2 & 8) != 0) && ((newKey2 & 8) == 0) && mKey[6] == 0) {
			broadcastKey(1, 99, 1, dev);
			mKey[6] = 1;
		}
		if (((oldKey2 & 16) != 0) && ((newKey2 & 16) == 0) && mKey[7] == 0) {
			broadcastKey(1, 100, 1, dev);
			mKey[7] = 1;
		}
		if (((oldKey2 & 4) != 0) && ((newKey2 & 4) == 0) && mKey[12] == 0) {
			broadcastKey(1, 106, 1, dev);
			mKey[12] = 1;
		}
		if (((oldKey2 & 32) != 0) && ((newKey2 & 32) == 0) && mKey[13] == 0) {
			broadcastKey(1, 107, 1, dev);
			mKey[13] = 1;
		}
		if (((oldKey2 & 64) != 0) && ((newKey2 & 64) == 0) && mKey[8] == 0) {
			broadcastKey(1, 102, 1, dev);
			mKey[8] = 1;
		}
		if (((oldKey2 & 128) != 0) && ((newKey2 & 128) == 0) && mKey[9] == 0) {
			broadcastKey(1, 103, 1, dev);
			mKey[9] = 1;
		}

		boolean handled = true;
		switch (pressedKeys)
		{
		case 1:
			broadcastKey(1, 96, 0, dev);
			mKey[4] = 0;
			break;
		case 2:
			broadcastKey(1, 97, 0, dev);
			mKey[5] = 0;
			break;
		case 4:
			broadcastKey(1, 106, 0, dev);
			mKey[12] = 0;
			break;
		case 8:
			broadcastKey(1, 99, 0, dev);
			mKey[6] = 0;
			break;
		case 16:
			broadcastKey(1, 100, 0, dev);
			mKey[7] = 0;
			break;
		case 32:
			broadcastKey(1, 107, 0, dev);
			mKey[13] = 0;
			break;
		case 64:
			broadcastKey(1, 102, 0, dev);
			mKey[8] = 0;
			break;
		case 128:
			broadcastKey(1, 103, 0, dev);
			mKey[9] = 0;
			break;
		default:
			handled = false;
		}
		// A byte with more than one bit set falls through to the bit tests; for example 3 sends 96
		// and 97 with 0.
		if (handled || pressedKeys == 0)
			return;

		// NOTE: PUSH.
		if ((pressedKeys & 1) != 0) {
			broadcastKey(1, 96, 0, dev);
			mKey[4] = 0;
		}
		if ((pressedKeys & 2) != 0) {
			broadcastKey(1, 97, 0, dev);
			mKey[5] = 0;
		}
		if ((pressedKeys & 8) != 0) {
			broadcastKey(1, 99, 0, dev);
			mKey[6] = 0;
		}
		if ((pressedKeys & 0x10) != 0) {
			broadcastKey(1, 100, 0, dev);
			mKey[7] = 0;
		}
		if ((pressedKeys & 4) != 0) {
			broadcastKey(1, 106, 0, dev);
			mKey[12] = 0;
		}
		if ((pressedKeys & 0x20) != 0) {
			broadcastKey(1, 107, 0, dev);
			mKey[13] = 0;
		}
		if ((pressedKeys & 0x40) != 0) {
			broadcastKey(1, 102, 0, dev);
			mKey[8] = 0;
		}
		if ((pressedKeys & 0x80) != 0) {
			broadcastKey(1, 103, 0, dev);
			mKey[9] = 0;
		}
	}

	/**
	 * Handles triggers, SELECT and START from the low four bits. Besides sending key events, it
	 * sets the trigger levels lt and rt to 1 on press and 0 on release, and the motion step later
	 * copies those levels into mAxis.
	 */
	private void handleKeyCode4WomaHidGamePad3(DeviceState dev) {
		oldKey3 = (Integer) oldKey3Map.get(playerOrder);

		// LT
		if (((oldKey3 & 1) != 0) && (mKey[10] == 0) && ((newKey3 & 1) == 0)) {
			broadcastKey(1, 104, 1, dev);
			mKey[10] = 1;
			lt = 0f;
		}
		// RT
		if (((oldKey3 & 2) != 0) && (mKey[11] == 0) && ((newKey3 & 2) == 0)) {
			broadcastKey(1, 105, 1, dev);
			mKey[11] = 1;
			rt = 0f;
		}
		// SELECT
		if (((oldKey3 & 4) != 0) && (mKey[15] == 0) && ((newKey3 & 4) == 0)) {
			broadcastKey(1, 109, 1, dev);
			mKey[15] = 1;
		}
		// START
		if (((oldKey3 & 8) != 0) && (mKey[14] == 0) && ((newKey3 & 8) == 0)) {
			broadcastKey(1, 108, 1, dev);
			mKey[14] = 1;
		}

		boolean handled = true;
		switch (newKey3)
		{
		case 1:
			broadcastKey(1, 104, 0, dev);
			mKey[10] = 0;
			lt = 1.0f;
			break;
		case 2:
			broadcastKey(1, 105, 0, dev);
			mKey[11] = 0;
			rt = 1.0f;
			break;
		case 4:
			broadcastKey(1, 109, 0, dev);
			mKey[15] = 0;
			break;
		case 8:
			broadcastKey(1, 108, 0, dev);
			mKey[14] = 0;
			// START also zeroes every stick and trigger level through resetAxisValue; with 9 (LT
			// plus START) the bit tests below set lt to 1 and then reset it to 0.
			resetAxisValue();
			break;
		default:
			handled = false;
		}
		if (handled || newKey3 == 0)
			return;

		// LT
		if ((newKey3 & 1) != 0) {
			broadcastKey(1, 104, 0, dev);
			mKey[10] = 0;
			lt = 1.0f;
		}
		// RT
		if ((newKey3 & 2) != 0) {
			broadcastKey(1, 105, 0, dev);
			mKey[11] = 0;
			rt = 1.0f;
		}
		// SELECT
		if ((newKey3 & 4) != 0) {
			broadcastKey(1, 109, 0, dev);
			mKey[15] = 0;
		}
		// START
		if ((newKey3 & 8) != 0) {
			broadcastKey(1, 108, 0, dev);
			mKey[14] = 0;
			resetAxisValue();
		}
	}

	/**
	 * Converts the stored raw stick bytes to -1..1, then fills mAxis slots 0..5 with the four
	 * sticks followed by the two trigger levels; a raw value of -255 yields 0.
	 */
	private void recalculateAixsValue(DeviceState dev) {
		lx = (lx0 == -255) ? 0 : returnX4WOMAHID_GAMEPAD(lx0);
		ly = (ly0 == -255) ? 0 : returnX4WOMAHID_GAMEPAD(ly0);
		rx = (rx0 == -255) ? 0 : returnX4WOMAHID_GAMEPAD(rx0);
		ry = (ry0 == -255) ? 0 : returnX4WOMAHID_GAMEPAD(ry0);

		mAxis[0] = lx;
		mAxis[1] = ly;
		mAxis[2] = rx;
		mAxis[3] = ry;

		mAxis[4] = lt;
		mAxis[5] = rt;

		// Motion is broadcast only when mAxis differs from mOldAxis, and the first six values are
		// then copied over so that an unchanged next record sends nothing.
		if (!Arrays.equals(mAxis, mOldAxis)) {
			broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, dev);
			System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
		}
	}

	// Maps a raw 0..255 axis byte to -1..1; 128 is the center, values above 0.9 snap to 1
	private float returnX4WOMAHID_GAMEPAD(int axisValue) {
		float ret;

		if (axisValue == 128) {
			ret = 0.0f;
		} else {
			// For example 0 gives -1, 255 gives 1, 127 gives about -0.004, and 250 gives about
			// 0.96, which the next line raises to 1; the negative side is never snapped.
			ret = (((axisValue / 255f) * 2) - 1) * 1;
			ret = (ret > 0.9) ? 1 : ret;
		}

		return ret;
	}

	@Override
	public void ParserData(DeviceState dev) {
		super.ParserData(dev);
		// Reads temp, len and playerOrder after super.ParserData runs; a trailing partial record
		// is ignored, so len 25 gives two records.
		int count = len / 10;
		if (count > 0) {
			for (int i = 0; i <= count - 1; i++) {
				// Key bytes are read unmasked, unlike the stick bytes below, which are masked to
				// 0..255.
				newKey1 = temp[6 + i * 10];
				newKey2 = temp[7 + i * 10];
				newKey3 = temp[8 + i * 10];

				oldKey1 = (Integer) oldKey1Map.get(playerOrder);

				// Handle D-pad.
				if ((newKey1 == -120) && oldKey1 != -255 && oldKey1 != -120) {
					/*
					 * The button is released.
				   	 */
					handleKeyCode4WomaHidGamePad1(dev);
				} else if (newKey1 != -120) {
					// An unchanged D-pad value is skipped, so repeated identical reports send no
					// keys.
					if (newKey1 != oldKey1) {
						handleKeyCode4WomaHidGamePad1(dev);
					}
				}
				// Saved only after the handler has run, because the handler reads the previous
				// value from the map.
				oldKey1 = newKey1;
				oldKey1Map.put(playerOrder, oldKey1);

				// Handle button keys.
				oldKey2 = (Integer) oldKey2Map.get(playerOrder);
				// A zero button byte after a nonzero one is a full release; a nonzero byte is
				// handled only when it differs from the previous one.
				if ((newKey2 == 0) && (oldKey2 != -255) && (oldKey2 != 0))
					// The button is released.
					handleKeyCode4WomaHidGamePad2(dev);
				else if (newKey2 != 0)
					if (newKey2 != oldKey2)
						handleKeyCode4WomaHidGamePad2(dev);
				oldKey2 = newKey2;
				oldKey2Map.put(playerOrder, oldKey2);

				// Handle triggers, SELECT and START.
				oldKey3 = (Integer) oldKey3Map.get(playerOrder);
				if ((newKey3 == 0) && (oldKey3 != -255) && (oldKey3 != 0))
					// The button is released.
					handleKeyCode4WomaHidGamePad3(dev);
				else if (newKey3 != 0)
					if (newKey3 != oldKey3)
						handleKeyCode4WomaHidGamePad3(dev);
				oldKey3 = newKey3;
				oldKey3Map.put(playerOrder, oldKey3);

				// Handle motion events.
				lx0 = temp[2 + i * 10] & 255;
				ly0 = temp[3 + i * 10] & 255;
				rx0 = temp[4 + i * 10] & 255;
				ry0 = temp[5 + i * 10] & 255;
				recalculateAixsValue(dev);
			}
		}
	}

	@Override
	public void resetAxisValue() {
		// Clears both sticks and both trigger levels but leaves mAxis alone, so the next motion
		// step recomputes the sticks from the raw bytes.
		lx = ly = rx = ry = lt = rt = 0;
	}

	/**
	 * Seeds players 1 to 4 with 0. The handlers unbox the map lookup into an int, so a playerOrder
	 * outside 1..4 with no stored entry makes that unboxing throw NullPointerException.
	 */
	static
	{
		for (int i = 1; i <= 4; i++)
		{
			oldKey1Map.put(i, 0);
			oldKey2Map.put(i, 0);
			oldKey3Map.put(i, 0);
		}
	}
}
