/*
 * Holds the bit masks and value limits used to decode gamepad and mouse packets in OpdSppParser.
 * The same bit values repeat across groups, so a mask only has meaning together with the byte it
 * is tested against.
 */
package com.jalromex.thirdsdk.parser.spp.opd;

/**
 * 功能：按键值和轴的常量定义
 */
public class KeyCodeVaule4OpdSpp {
	/**
	 * These masks are tested against byte 10 of a joystick packet. A set bit there is broadcast as
	 * a release, so the buttons read as active-low.
	 */
	public static int BTN_UP_STATE = 0x80;
	public static int BTN_DOWN_STATE = 0x40;
	public static int BTN_LEFT_STATE = 0x20;
	public static int BTN_RIGHT_STATE = 0x10;

	public static int BTN_A_STATE = 0x08;
	public static int BTN_X_STATE = 0x04;
	public static int BTN_Y_STATE = 0x02;
	public static int BTN_B_STATE = 0x01;

	/**
	 * These masks are tested against byte 11 of a joystick packet. For example, 0x80 here means
	 * L1, although BTN_UP_STATE has the same value.
	 */
	public static int BTN_L1_STATE = 0x80;
	public static int BTN_L3_STATE = 0x40;
	public static int BTN_R1_STATE = 0x20;
	public static int BTN_R3_STATE = 0x10;

	public static int BTN_L2_STATE = 0x08;
	public static int BTN_R2_STATE = 0x04;
	public static int BTN_SELECT_STATE = 0x02;
	public static int BTN_START_STATE = 0x01;


	public static int BTN_UP_CHG_STATE = 0x80;
	public static int BTN_DOWN_CHG_STATE = 0x40;
	public static int BTN_LEFT_CHG_STATE = 0x20;
	public static int BTN_RIGHT_CHG_STATE = 0x10;

	public static int BTN_A_CHG_STATE = 0x08;
	public static int BTN_X_CHG_STATE = 0x04;
	public static int BTN_Y_CHG_STATE = 0x02;
	public static int BTN_B_CHG_STATE = 0x01;

	public static int BTN_L1_CHG_STATE = 0x80;
	public static int BTN_BL2_CHG_STATE = 0x40;
	public static int BTN_R1_CHG_STATE = 0x20;
	public static int BTN_BR2_CHG_STATE = 0x10;

	public static int BTN_SELECT_CHG_STATE = 0x08;
	public static int BTN_HOME_CHG_STATE = 0x04;
	public static int BTN_START_CHG_STATE = 0x02;


	/**
	 * Tested against byte 7 of a mouse packet. Only the left bit leads to a click event.
	 */
	public static int MOUSE_RIGHT_STATE = 0x02;
	public static int MOUSE_LEFT_STATE = 0x01;



	public static final int  BTN_STATE_RELEASED = 0;
	public static final int  BTN_STATE_PRESSED = 1;
	public static final int  BTN_STATE_NO_CHG = 0;
	public static final int  BTN_STATE_CHG = 1;

	public static final int JOYAXIS_MIN_VALUE = -128;
	public static final int JOYAXIS_MAX_VALUE = 127;
	public static final int JOYAXIS_DEFAULT_VALUE = 0;
	public static final int  TRIGAXIS_MAX_VALUE = 255;
	public static final int  INVALID_VALUE = -255;
}
