/*
 * Holds the bit masks that mark each pressed button in a gamepad report, grouped by the report
 * byte they apply to; the trailing index comments name that byte, and fields without an index
 * comment have none given.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

/**
 * SY2非平衡车
 */
public class UsbKeyConfigSY2BETOP {
    //无效键值
    public static final int INVALID_VALUE = -256 + 1;

    public static int BTN_UP_PRESS = 0x01;//up
    public static int BTN_DOWN_PRESS = 0x04;//down
    /**
     * Left is 0x06, the right bit plus the down bit, so a left test must require (b & 0x06) ==
     * 0x06; a plain nonzero test also matches 0x02 or 0x04 alone.
     */
    public static int BTN_LEFT_PRESS = 0x02+0x04;//left
    public static int BTN_RIGHT_PRESS = 0x02;//right

    public static int BTN_A_PRESS = 0x20;
    public static int BTN_B_PRESS = 0x40;
    public static int BTN_X_PRESS = 0x10;
    public static int BTN_Y_PRESS = 0x80;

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
