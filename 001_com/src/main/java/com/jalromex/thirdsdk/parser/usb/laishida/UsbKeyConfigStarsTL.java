package com.jalromex.thirdsdk.parser.usb.laishida;

/**
 * The four direction values are hat positions, compared with == against the low nibble of byte 5
 * rather than used as masks. Face buttons use the high nibble of byte 5, and the rest use byte 6.
 */
public class UsbKeyConfigStarsTL {

    public static final int INVALID_VALUE = -255;

    public static int BTN_UP_PRESS = 0x01;// UP
    public static int BTN_DOWN_PRESS = 0x05;// DOWN
    public static int BTN_LEFT_PRESS = 0x07;// L
    public static int BTN_RIGHT_PRESS = 0x03;// R
    public static int BTN_A_PRESS = 0x20;// A
    public static int BTN_B_PRESS = 0x40;// B
    public static int BTN_X_PRESS = 0x10;// X
    public static int BTN_Y_PRESS = 0x80;// Y
    public static int BTN_L1_PRESS = 0x01;// LEFT BUTTON
    public static int BTN_R1_PRESS = 0x02;// RIGHT BUTTON
    public static int BTN_L2_PRESS = 0x04;// LT BUTTON
    public static int BTN_R2_PRESS = 0x08;// RT BUTTON
    public static int BTN_L3_PRESS = 0x40;// LEFT STICK
    public static int BTN_R3_PRESS = 0x80;//RIGHT STICK
    public static int BTN_START_PRESS = 0x20;// START
    public static int BTN_BACK_PRESS = 0x10;// BACK
    public static int BTN_HOME_PRESS = 0x81;// XBOX

    /**
     * 0x04 is the down-right hat position. StarsTLUsbParser uses it to release a held down+right
     * pair.
     */
    public static int BTN_DOWN_PRESS2 = 0x04;// DOWN
}
