/*
 * Holds values for another layout; the eight directions are the whole numbers 0 to 7, clockwise
 * from up, and are compared as values rather than bits, since 3, 5, 6 and 7 are not single bits.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

public class UsbKeyConfigBETOP1To2 {
	public static int BTN_UP = 0x0;
	public static int BTN_RIGHT_UP = 0x1;
	public static int BTN_RIGHT = 0x2;
	public static int BTN_RIGHT_DOWN = 0x3;
	public static int BTN_DOWN = 0x4;
	public static int BTN_LEFT_DOWN = 0x5;
	public static int BTN_LEFT = 0x6;
	public static int BTN_LEFT_UP = 0x7;

	public static int BTN_A_PRESS = 0x4;
	public static int BTN_B_PRESS = 0x2;
	public static int BTN_X_PRESS = 0x8;
	public static int BTN_Y_PRESS = 0x1;
	public static int BTN_L1_PRESS = 0x10;
	public static int BTN_R1_PRESS = 0x20;
	public static int BTN_L2_PRESS = 0x40;
	public static int BTN_R2_PRESS = 0x80;
	/**
	 * L3, R3, START, BACK and HOME reuse the bit values of A, X, B, Y and L1.
	 */
	public static int BTN_L3_PRESS = 0x4;
	public static int BTN_R3_PRESS = 0x8;
	public static int BTN_START_PRESS = 0x2;
	public static int BTN_BACK_PRESS = 0x1;
	public static int BTN_HOME_PRESS = 0x10;

	public static final int INVALID_VALUE = -255;
}
