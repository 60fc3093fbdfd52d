/*
 * Holds per-button bit masks for a pad report, with face and trigger bits placed differently from
 * the SY tables.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

/**
 * 	yn
 */
public class UsbKeyConfigYNBETOP {
    //无效键值
    public static final int INVALID_VALUE = -256 + 1;

    public static int BTN_UP_PRESS = 0x01;//up
    public static int BTN_DOWN_PRESS = 0x04;//down
    public static int BTN_LEFT_PRESS = 0x02+0x04;//left
    public static int BTN_RIGHT_PRESS = 0x02;//right

    /**
     * A and B use 0x10 and 0x20, X and Y use 0x80 and 0x40, all in the high nibble.
     */
    public static int BTN_A_PRESS = 0x10;
    public static int BTN_B_PRESS = 0x20;
    public static int BTN_X_PRESS = 0x80;
    public static int BTN_Y_PRESS = 0x40;

    public static int BTN_L1_PRESS = 0x01;
    public static int BTN_R1_PRESS = 0x02;
    /**
     * L2 and R2 are 0x08 and 0x04 here, the reverse of the SY2, SY and Simple tables.
     */
    public static int BTN_L2_PRESS = 0x08;
    public static int BTN_R2_PRESS = 0x04;

    public static int BTN_L3_PRESS = 0x40;//相对于index5
    public static int BTN_R3_PRESS = 0x80;//相对于index5

    public static int BTN_START_PRESS = 0x20;//相对于index5
    public static int BTN_BACK_PRESS = 0x10;//相对于index5
    public static int BTN_HOME_PRESS = 0x04;//相对于index6
}
