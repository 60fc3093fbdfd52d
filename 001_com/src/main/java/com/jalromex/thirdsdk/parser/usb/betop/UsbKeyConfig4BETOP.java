/*
 * Holds int masks for one report layout; the direction and face-button masks are the eight single
 * bits of one byte, 1 to 128.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

public class UsbKeyConfig4BETOP {
	public static int BTN_UP_PRESS = 1;
	public static int BTN_DOWN_PRESS = 2;
	public static int BTN_LEFT_PRESS = 4;
	public static int BTN_RIGHT_PRESS = 8;
	public static int BTN_A_PRESS = 16;
	public static int BTN_B_PRESS = 32;
	public static int BTN_X_PRESS = 64;
	public static int BTN_Y_PRESS = 128;

	public static int BTN_L1_PRESS = 0x1;
	public static int BTN_R1_PRESS = 0x2;
	/**
	 * L2 and L3 share 0x40 and R2 and R3 share 0x80, so each pair can only be told apart by
	 * testing different bytes.
	 */
	public static int BTN_L2_PRESS = 0x40;
	public static int BTN_R2_PRESS = 0x80;
	public static int BTN_L3_PRESS = 0x40;
	public static int BTN_R3_PRESS = 0x80;

	public static int BTN_START_PRESS = 0x10;
	public static int BTN_BACK_PRESS = 0x20;
	public static int BTN_HOME_PRESS = 0x4;
	public static final int INVALID_VALUE = -255;
}
