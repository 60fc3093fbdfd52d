/*
 * Holds direction codes and button masks for a report whose d-pad carries one whole code per
 * direction, including the four diagonals.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

/**
	平衡车BETOP手柄
 */
public class UsbKeyConfigZJBETOP {
    //此值为无效值
    public final static int INVALID_VALUE = -256 + 1;

    /**
     * Directions are whole codes, not flags: 0x00 up, then steps of 0x11 clockwise to 0x77
     * up-left; because up is 0x00, a mask test can never detect it, so these need an equality
     * compare.
     */
    public static int BTN_UP_PRESS = 0x00;//up
    public static int BTN_DOWN_PRESS = 0x44;
    public static int BTN_LEFT_PRESS = 0x66;
    public static int BTN_RIGHT_PRESS = 0x22;//right
    //左上
    public static int LEFT_UP_PRESS = 0x77;
    public static int RIGHT_UP_PRESS = 0x11;

    public static int LEFT_DOWN_PRESS = 0x55;
    public static int RIGHT_DOWN_PRESS = 0x33;

    /**
     * Face buttons use the low nibble 1 to 8 and shoulders the high nibble 16 to 128.
     */
    public static int BTN_A_PRESS = 4;//方块
    public static int BTN_B_PRESS = 2;//o
    public static int BTN_X_PRESS = 8;//x
    public static int BTN_Y_PRESS = 1;//△

    public static int BTN_L1_PRESS = 16;
    public static int BTN_R1_PRESS = 32;
    public static int BTN_L2_PRESS = 64;
    public static int BTN_R2_PRESS = 0x80;


    public static int BTN_L3_PRESS = 4;//相对于index8 左摇杆
    public static int BTN_R3_PRESS = 8;//相对于index8 右摇杆

    public static int BTN_START_PRESS = 2;//相对于index8
    public static int BTN_BACK_PRESS = 1;//相对于index8
    public static int BTN_HOME_PRESS = 0x10;//相对于index9
}
