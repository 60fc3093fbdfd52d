/*
 * Holds bit masks for one button layout. Every field except INVALID_VALUE is non-final, so any
 * code can reassign them at runtime for all readers.
 */
package com.jalromex.thirdsdk.parser.usb.logitech;

public class UsbKeyConfigLOGITECH {
	public static final int INVALID_VALUE = -255;
	/**
	 * Masks repeat between fields (0x0040 for X, L2 and L3; 0x0001 for UP and L1), so a mask
	 * identifies a button only when tested against its own report byte.
	 */
	public static int 	BTN_UP_PRESS = 0x0001,
						BTN_DOWN_PRESS = 0x0002,
						BTN_LEFT_PRESS = 0x0004,
						BTN_RIGHT_PRESS = 0x0008,
						BTN_A_PRESS = 0x0010,
						BTN_B_PRESS = 0x0020,
						BTN_X_PRESS = 0x0040,
						BTN_Y_PRESS = 0x0080,
						BTN_L1_PRESS = 0x0001,
						BTN_R1_PRESS = 0x0002,
						BTN_L2_PRESS = 0x0040,
						BTN_R2_PRESS = 0x0080,
						BTN_L3_PRESS = 0x0040,
						BTN_R3_PRESS = 0x0080,
						BTN_START_PRESS = 0x0010,
						BTN_BACK_PRESS = 0x0020,
						BTN_HOME_PRESS = 0x0004,
						BTN_DOWN_PRESS2 = 0x0004;
	
}
