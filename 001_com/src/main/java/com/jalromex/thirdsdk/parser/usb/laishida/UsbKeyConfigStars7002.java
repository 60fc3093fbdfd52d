package com.jalromex.thirdsdk.parser.usb.laishida;

/**
 * Only INVALID_VALUE is final; the button values are mutable statics. Values repeat, for example
 * 0x02 for RIGHT, A and START, so each must be tested against its own report byte.
 */
public class UsbKeyConfigStars7002 {

    public static final int INVALID_VALUE = -255;

    public static int BTN_UP_PRESS = 0x01;// UP
    public static int BTN_DOWN_PRESS = 0x04;// DOWN
    public static int BTN_LEFT_PRESS = 0x06;// L
    public static int BTN_RIGHT_PRESS = 0x02;// R
    public static int BTN_A_PRESS = 0x02;// A
    public static int BTN_B_PRESS = 0x04;// B
    public static int BTN_X_PRESS = 0x01;// X
    public static int BTN_Y_PRESS = 0x08;// Y
    public static int BTN_L1_PRESS = 0x10;// LEFT BUTTON
    public static int BTN_R1_PRESS = 0x20;// RIGHT BUTTON
    public static int BTN_L2_PRESS = 0x40;// LT BUTTON
    public static int BTN_R2_PRESS = 0x80;// RT BUTTON
    public static int BTN_L3_PRESS = 0x04;// LEFT STICK
    public static int BTN_R3_PRESS = 0x08;// RIGHT STICK
    public static int BTN_START_PRESS = 0x02;// START
    public static int BTN_BACK_PRESS = 0x01;// BACK
    public static int BTN_HOME_PRESS = 0x10;// XBOX

    public static int BTN_DOWN_PRESS2 = 0x04;// DOWN
}
