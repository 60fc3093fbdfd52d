/*
 * Holds button masks for another layout. Only INVALID_VALUE is final, so the other fields can be
 * reassigned at runtime.
 */
package com.jalromex.thirdsdk.parser.usb.logitech;

public class UsbKeyConfigLOGITECHFREEZF {	
	public static final int INVALID_VALUE = -255;
	/**
	 * Directions use 1, 4, 6 and 2 rather than single bits, so left (0x0006) overlaps down and
	 * right and needs an equality test, not a nonzero one.
	 */
	public static int 	BTN_UP_PRESS = 0x0001,
						BTN_DOWN_PRESS = 0x0004,
						BTN_LEFT_PRESS = 0x0006,
						BTN_RIGHT_PRESS = 0x0002,
						BTN_A_PRESS = 0x0002,
						BTN_B_PRESS = 0x0004,
						BTN_X_PRESS = 0x0001,
						BTN_Y_PRESS = 0x0008,
						BTN_L1_PRESS = 0x0010,
						BTN_R1_PRESS = 0x0020,
						BTN_L2_PRESS = 0x0040,
						BTN_R2_PRESS = 0x0080,
						BTN_L3_PRESS = 0x0004,
						BTN_R3_PRESS = 0x0008,
						BTN_START_PRESS = 0x0002,
						BTN_BACK_PRESS = 0x0001,
						BTN_HOME_PRESS = 0x0010,
						BTN_DOWN_PRESS2 = 0x0004
						
						;
}
