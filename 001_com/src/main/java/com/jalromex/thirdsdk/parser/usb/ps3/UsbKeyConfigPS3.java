/*
 * Holds the values PS3UsbParser tests report bytes against: hat codes, button bit masks and
 * shoulder-mode markers.
 */
package com.jalromex.thirdsdk.parser.usb.ps3;

public class UsbKeyConfigPS3 {
    public final static int INVALID_VALUE = -255;

    /**
     * These are hat codes in the low nibble of temp[5], where 15 means neutral.
     */
    public static int BTN_UP_PRESS = 0;
    public static int BTN_DOWN_PRESS = 4;
    public static int BTN_LEFT_PRESS = 6;
    public static int BTN_RIGHT_PRESS = 2;
    
    public static int BTN_A_PRESS = 64;
    public static int BTN_B_PRESS = 32;
    public static int BTN_X_PRESS = 128;
    public static int BTN_Y_PRESS = 16;
    
    /**
     * These are bit masks for temp[6]; the face-button masks above test the high nibble of
     * temp[5].
     */
    public static int BTN_L1_PRESS = 1;
    public static int BTN_R1_PRESS = 2;
    public static int BTN_L2_PRESS = 4;
    public static int BTN_R2_PRESS = 8;
    public static int BTN_L3_PRESS = 64;
    public static int BTN_R3_PRESS = 128;
    public static int BTN_START_PRESS = 32;
    public static int BTN_BACK_PRESS = 16;
    public static int BTN_HOME_PRESS = 4;

    /**
     * These are temp[7] values that swap the L1/L2 and R1/R2 key codes.
     */
    public static int OTHER_MODE1 = 192;
    public static int OTHER_MODE2 = 64;
}
