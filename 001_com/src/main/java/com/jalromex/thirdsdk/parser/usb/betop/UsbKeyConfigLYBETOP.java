/*
 * Holds values for another layout that matches UsbKeyConfigLTBETOP in every shoulder, stick-click,
 * START, BACK, HOME and INVALID_VALUE value, but uses 1 for up and a different face-button bit
 * order.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

public class UsbKeyConfigLYBETOP {
	public static int BTN_UP_PRESS = 1;
	public static int BTN_DOWN_PRESS = 4;
	public static int BTN_LEFT_PRESS = 6;
	public static int BTN_RIGHT_PRESS = 2;
	public static int BTN_A_PRESS = 0x20;
	public static int BTN_B_PRESS = 0x10;
	public static int BTN_X_PRESS = 0x80;
	public static int BTN_Y_PRESS = 0x40;

	public static int BTN_L1_PRESS = 0x1;
	public static int BTN_R1_PRESS = 0x2;
	public static int BTN_L2_PRESS = 0x4;
	public static int BTN_R2_PRESS = 0x8;
	public static int BTN_L3_PRESS = 0x40;
	public static int BTN_R3_PRESS = 0x80;

	public static int BTN_START_PRESS = 0x20;
	public static int BTN_BACK_PRESS = 0x10;
	public static int BTN_HOME_PRESS = 0x4;
	public static final int INVALID_VALUE = -255;
}
