/*
 * Holds per-button bit masks for a pad report, in the same byte layout as the SY2 table but with
 * the face-button bits rearranged.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

/**
	BETOP手柄
 */
public class UsbKeyConfigSYBETOP {
    /**
     * Evaluates to -255, outside the 0 to 255 range of an unsigned report byte.
     */
    public final static int INVALID_VALUE = -256 + 1;

    public static int BTN_UP_PRESS = 0x01;//up
    public static int BTN_DOWN_PRESS = 0x04;//down
    public static int BTN_LEFT_PRESS = 0x02+0x04;//left
    public static int BTN_RIGHT_PRESS = 0x02;//right

    /**
     * Face masks fill the high nibble, 0x10 to 0x80; compared with the SY2 table, A and B trade
     * bits and X and Y trade bits.
     */
    public static int BTN_A_PRESS = 0x40;
    public static int BTN_B_PRESS = 0x20;
    public static int BTN_X_PRESS = 0x80;
    public static int BTN_Y_PRESS = 0x10;

    public static int BTN_L1_PRESS = 0x01;
    public static int BTN_R1_PRESS = 0x02;
    public static int BTN_L2_PRESS = 0x04;
    public static int BTN_R2_PRESS = 0x08;

    public static int BTN_L3_PRESS = 0x40;//相对于index5
    public static int BTN_R3_PRESS = 0x80;//相对于index5

    public static int BTN_START_PRESS = 0x20;//相对于index5
    public static int BTN_BACK_PRESS = 0x10;//相对于index5
    public static int BTN_HOME_PRESS = 0x04;//相对于index6
}
