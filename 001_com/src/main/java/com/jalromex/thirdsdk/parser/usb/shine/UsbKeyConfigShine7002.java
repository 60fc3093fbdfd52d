/*
 * Supplies the codes Shine7002UsbParser tests report bytes against. The four direction values are
 * compared with the low nibble of temp[2]. A, B, X, Y, L1 and R1 are bit masks on temp[0], and L3,
 * R3, START, BACK and HOME are masks on temp[1].
 */
package com.jalromex.thirdsdk.parser.usb.shine;

public class UsbKeyConfigShine7002 {
	
	public final static int INVALID_VALUE = -255;

	
	public static int BTN_UP_PRESS = 0;
	public static int BTN_DOWN_PRESS = 4;
	public static int BTN_LEFT_PRESS = 6;
	
	public static int BTN_RIGHT_PRESS = 2;
	public static int BTN_A_PRESS = 4;
	public static int BTN_B_PRESS = 2;
	
	public static int BTN_X_PRESS = 8;
	public static int BTN_Y_PRESS = 1;
	public static int BTN_L1_PRESS = 16;
	
	public static int BTN_R1_PRESS = 32;
	public static int BTN_L2_PRESS = 64;
	public static int BTN_R2_PRESS = 128;
	
	public static int BTN_L3_PRESS = 4;
	public static int BTN_R3_PRESS = 8;
	public static int BTN_START_PRESS = 2;
	
	public static int BTN_BACK_PRESS = 1;
	public static int BTN_HOME_PRESS = 16;

}
