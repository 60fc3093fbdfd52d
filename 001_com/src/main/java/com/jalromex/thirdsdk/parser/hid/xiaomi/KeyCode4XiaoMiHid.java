/*
 * Bit masks and values for decoding the three key bytes of a gamepad report: button masks for the
 * first two bytes and D-pad directions for the third.
 */
package com.jalromex.thirdsdk.parser.hid.xiaomi;

public class KeyCode4XiaoMiHid
{
	public static final int BTN_A = 1;
	public static final int BTN_B = 2;
	public static final int BTN_SEL = 4;
	public static final int BTN_START = 8;
	/**
	 * Shares its value with BTN_START but is tested against a different report byte, so the two
	 * never meet.
	 */
	public static final int BTN_X = 8;
	public static final int BTN_L1 = 0x40;
	public static final int BTN_HOME = 0x10;
	public static final int BTN_Y = 0x10;
	public static final int BTN_LEFT_P = 0x20;
	public static final int BTN_RIGHT_P = 0x40;
	// the report byte is read signed, so bit 0x80 arrives as -128
	public static final int BTN_R1 = -128;

	/**
	 * Directions run clockwise from UP at 0 to LEFT_UP at 7.
	 */
	public static final int RIGHT_VALUE = 2;
	public static final int LEFT_VALUE = 6;
	public static final int UP_VALUE = 0;
	public static final int DOWN_VALUE = 4;

	public static final int RIGHT_UP_VALUE = 1;
	public static final int RIGHT_DOWN_VALUE = 3;
	public static final int LEFT_DOWN_VALUE = 5;
	public static final int LEFT_UP_VALUE = 7;
	public static final int KEY1_DEFAULT = 0;
	public static final int KEY2_DEFAULT = 0;
	public static final int KEY3_DEFAULT = 15;
}
