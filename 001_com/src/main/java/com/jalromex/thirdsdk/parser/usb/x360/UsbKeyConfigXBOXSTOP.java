/*
 * Bit masks that BetopUsbXBOXSTOPParser tests against single report bytes. A mask names a button
 * only together with its byte: UP and L1 share 0x01 because UP is read from byte 2 and L1 from
 * byte 3.
 */
package com.jalromex.thirdsdk.parser.usb.x360;

public class UsbKeyConfigXBOXSTOP {
	public final static int INVALID_VALUE = 0xFFFFFF01;
	public static int BTN_UP_PRESS = 0x01;
	public static int BTN_DOWN_PRESS = 0x02;
	public static int BTN_LEFT_PRESS = 0x04;
	public static int BTN_RIGHT_PRESS = 0x08;
	public static int BTN_A_PRESS = 0x10;
	public static int BTN_B_PRESS = 0x20;
	public static int BTN_X_PRESS = 0x40;
	public static int BTN_Y_PRESS = 0x80;
	public static int BTN_L1_PRESS = 0x01;
	public static int BTN_R1_PRESS = 0x02;
	public static int BTN_L2_PRESS = 0x40;
	public static int BTN_R2_PRESS = 0x80;
	public static int BTN_L3_PRESS = 0x40;
	public static int BTN_R3_PRESS = 0x80;
	public static int BTN_START_PRESS = 0x10;
	public static int BTN_BACK_PRESS = 0x20;
	public static int BTN_HOME_PRESS = 0x04;
}
