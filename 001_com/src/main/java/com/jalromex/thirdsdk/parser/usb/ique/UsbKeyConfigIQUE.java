/*
 * Lists the bit masks IqueUsbParser tests: d-pad and face buttons in byte 4, shoulders, stick
 * clicks, start and back in byte 5, home in byte 6.
 */
package com.jalromex.thirdsdk.parser.usb.ique;

/**
 *
 * iqueUSB
 * 
 */
public class UsbKeyConfigIQUE {

	// 此值为无效值
	public final static int INVALID_VALUE = -256 + 1;

	public static int BTN_UP_PRESS = 0x01;// 十字键 up
	public static int BTN_DOWN_PRESS = 0x04;// 十字键down
	public static int BTN_LEFT_PRESS = 0x02 + 0x04;// 十字键left
	public static int BTN_RIGHT_PRESS = 0x02;// 十字键right

	// 相对于index4
	public static int BTN_A_PRESS = 0x40;
	public static int BTN_B_PRESS = 0x20;
	public static int BTN_X_PRESS = 0x80;
	public static int BTN_Y_PRESS = 0x10;

	/**
	 * L1 and R1 take 0x04 and 0x08 while L2 and R2 take the low bits 0x01 and 0x02.
	 */
	public static int BTN_L1_PRESS = 0x04;
	public static int BTN_R1_PRESS = 0x08;
	public static int BTN_L2_PRESS = 0x01;
	public static int BTN_R2_PRESS = 0x02;

	public static int BTN_L3_PRESS = 0x40;// 相对于index5 左摇杆
	public static int BTN_R3_PRESS = 0x80;// 相对于index5 右摇杆

	public static int BTN_START_PRESS = 0x20;// 相对于index5
	public static int BTN_BACK_PRESS = 0x10;// 相对于index5
	public static int BTN_HOME_PRESS = 0x01;// 相对于index6
	
}
