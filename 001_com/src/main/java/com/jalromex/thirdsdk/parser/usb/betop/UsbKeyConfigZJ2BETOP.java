/*
 * Holds button masks for a report laid out differently from the SY tables: stick clicks, start and
 * back sit in byte 8 and home in byte 9.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

/**
 	平衡车BETOP手柄
 */
public class UsbKeyConfigZJ2BETOP {
    //无效键值
    public final static int INVALID_VALUE = -256 + 1;

    public static int BTN_UP_PRESS = 0x01;//up
    public static int BTN_DOWN_PRESS = 4;
    public static int BTN_LEFT_PRESS = 6;
    public static int BTN_RIGHT_PRESS = 0x02;//right

    /**
     * Face buttons take 1, 2, 4 and 8 and the shoulders 16 to 128, so all eight occupy distinct
     * bits of one byte.
     */
    public static int BTN_A_PRESS = 2;
    public static int BTN_B_PRESS = 4;
    public static int BTN_X_PRESS = 1;
    public static int BTN_Y_PRESS = 8;

    public static int BTN_L1_PRESS = 16;
    public static int BTN_R1_PRESS = 32;
    public static int BTN_L2_PRESS = 64;
    public static int BTN_R2_PRESS = 0x80;


    public static int BTN_L3_PRESS = 4;//相对于index8 左摇杆
    public static int BTN_R3_PRESS = 8;//相对于index8 右摇杆

    public static int BTN_START_PRESS = 2;//相对于index8
    public static int BTN_BACK_PRESS = 1;//相对于index8
    public static int BTN_HOME_PRESS = 0x10;//相对于index9

    /**
     * Holds the same value, 4, as BTN_DOWN_PRESS.
     */
    public static int BTN_DOWN_PRESS2 = 4;
}
