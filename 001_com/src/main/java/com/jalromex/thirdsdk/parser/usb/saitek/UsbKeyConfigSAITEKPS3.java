/*
 * Holds public, non-final int constants named after gamepad buttons; INVALID_VALUE is the only
 * final one. Values repeat (4 is shared by BTN_DOWN_PRESS, BTN_A_PRESS, BTN_L3_PRESS and
 * BTN_DOWN_PRESS2), so a value identifies a button only together with the report byte it is tested
 * against.
 */
package com.jalromex.thirdsdk.parser.usb.saitek;

public class UsbKeyConfigSAITEKPS3 {

    public final static int INVALID_VALUE = -255;


    public static int BTN_UP_PRESS = 0;
    public static int BTN_DOWN_PRESS = 4;
    public static int BTN_LEFT_PRESS = 6;

    public static int BTN_RIGHT_PRESS = 2;
    public static int BTN_A_PRESS = 4;
    public static int BTN_B_PRESS = 2;

    public static int BTN_X_PRESS = 8;
    public static int BTN_Y_PRESS = 1;
    public static int BTN_L1_PRESS = 16;

    public static int BTN_R1_PRESS = 32;
    public static int BTN_L2_PRESS = 64;
    public static int BTN_R2_PRESS = 128;

    public static int BTN_L3_PRESS = 4;
    public static int BTN_R3_PRESS = 8;
    public static int BTN_START_PRESS = 2;

    public static int BTN_BACK_PRESS = 1;
    public static int BTN_HOME_PRESS = 16;
    public static int BTN_DOWN_PRESS2 = 4;


}
