/*
 * Holds button masks like the other tables in this package, except that the four direction entries
 * are plain numbers rather than bit flags.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

public class UsbKeyConfigSimpleBETOP1To2 {
    public static final int INVALID_VALUE = -256 + 1;

    /**
     * Direction entries hold 0 and -1; -1 has every bit set, so b & -1 is b itself, while b & 0 is
     * always 0.
     */
    public static int BTN_UP_PRESS = 0;//up
    public static int BTN_DOWN_PRESS = -1;
    public static int BTN_LEFT_PRESS = 0;//left
    public static int BTN_RIGHT_PRESS = -1;

    public static int BTN_A_PRESS = 0x40;
    public static int BTN_B_PRESS = 0x20;
    public static int BTN_X_PRESS = 0x80;
    public static int BTN_Y_PRESS = 0x10;

    /**
     * These fields are not final, so any code may reassign a mask at runtime and every reader sees
     * the new value.
     */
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
