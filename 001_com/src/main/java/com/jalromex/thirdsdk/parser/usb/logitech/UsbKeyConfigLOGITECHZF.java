/*
 * Holds the masks LogitechZFUsbParser applies: face buttons to the high nibble of byte 4, and
 * shoulders, sticks, START and BACK to byte 5.
 */
package com.jalromex.thirdsdk.parser.usb.logitech;

public class UsbKeyConfigLOGITECHZF {
	public static final int INVALID_VALUE = -255;
	/**
	 * LEFT_PRESS 0x0006 overlaps DOWN and RIGHT. The parser therefore compares (temp[4] & 0x06)
	 * with it for left and rules it out for down and right.
	 */
	public static int 	BTN_UP_PRESS = 0x0001,
						BTN_DOWN_PRESS = 0x0004,
						BTN_LEFT_PRESS = 0x0006,
						BTN_RIGHT_PRESS = 0x0002,
						BTN_A_PRESS = 0x0040,
						BTN_B_PRESS = 0x0020,
						BTN_X_PRESS = 0x0080,
						BTN_Y_PRESS = 0x0010,
						BTN_L1_PRESS = 0x0001,
						BTN_R1_PRESS = 0x0002,
						BTN_L2_PRESS = 0x0004,
						BTN_R2_PRESS = 0x0008,
						BTN_L3_PRESS = 0x0040,
						BTN_R3_PRESS = 0x0080,
						BTN_START_PRESS = 0x0020,
						BTN_BACK_PRESS = 0x0010,
						BTN_HOME_PRESS = 0x0004
						;
}
