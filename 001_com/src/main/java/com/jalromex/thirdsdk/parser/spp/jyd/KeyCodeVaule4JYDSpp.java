/*
 * Holds the constants JYDSppParser uses to decode a 17-byte joystick record. Button masks come in
 * pairs. Each *_STATE mask selects a state bit in byte 10 (the D-pad and A, X, Y, B) or byte 11
 * (L1, BL2, R1, BR2, SELECT, HOME, START). The matching *_CHG_STATE mask has the same value and
 * selects the change bit in byte 12 or 13. The axis constants set the range that returnX4JYDSpp
 * maps a raw byte from.
 */
package com.jalromex.thirdsdk.parser.spp.jyd;

/**
 * The masks run from bit 7 downward: up 0x80, down 0x40, left 0x20, right 0x10, A 0x08, X 0x04, Y
 * 0x02, B 0x01. L1 through START take the same positions in the second byte, from 0x80 to 0x02.
 */
public class KeyCodeVaule4JYDSpp {
    /**
     * JYDSppParser sends RELEASED when a state bit is set and PRESSED when it is clear, and stores
     * these same values in mKey.
     */
    public static final int BTN_STATE_RELEASED = 0x00000000;
    public static final int BTN_STATE_PRESSED = 0x00000001;
    public static final int BTN_STATE_CHG = 0x00000001;
    /**
     * A masked change byte is compared with this 0, so any set mask bit counts as a change,
     * whatever its position.
     */
    public static final int BTN_STATE_NO_CHG = 0x00000000;
    /**
     * 127 is the largest positive signed byte; a raw stick byte of 127 maps to 1, and raw 1..126
     * is divided by it.
     */
    public static final int JOYAXIS_MAX_VALUE =  0x0000007F ;
    /**
     * -128 is the smallest signed byte value.
     */
    public static final int JOYAXIS_MIN_VALUE =  -(0x0000007F + 0x00000001) ;
    public static final int JOYAXIS_DEFAULT_VALUE =  0x00000000 ;
    /**
     * 127 + 127 + 1 = 255, the largest unsigned byte; raw 128..255 is read as negative by
     * subtracting it from this value + 1, which is 256.
     */
    public static final int TRIGAXIS_MAX_VALUE =  0x0000007F + 0x0000007F + 0x00000001;
    /**
     * -255 is the same value BaseSppParser uses to mark a stick with no reading.
     */
    public static final int INVALID_VALUE =  -255;


    /******************************
     * //up
     ******************************/
    public static int BTN_UP_STATE = 0x00000001 << 7;

    /******************************
     * //down
     ******************************/
    public static int BTN_DOWN_STATE = 0x00000001 << 6;

    /******************************
     * //left
     ******************************/
    public static int BTN_LEFT_STATE = 0x00000001 << 5;

    /******************************
     * //right
     ******************************/
    public static int BTN_RIGHT_STATE = 0x00000001 << 4;

    /*****************************
     * //A
     *****************************/
    public static int BTN_A_STATE = 0x00000001 << 3;
    /*****************************
     * //X
     *****************************/
    public static int BTN_X_STATE = 0x00000001 << 2;
    /*****************************
     * //Y
     *****************************/
    public static int BTN_Y_STATE = 0x00000001 << 1;

    /*****************************
     * //B
     *****************************/
    public static int BTN_B_STATE = 0x00000001;

    /*****************************
     * //L1
     *****************************/
    public static int BTN_L1_STATE = 0x00000001 << 7;

    /*****************************
     * //BL2
     *****************************/
    public static int BTN_BL2_STATE = 0x00000001 << 6;

    /*****************************
     * //R1
     *****************************/
    public static int BTN_R1_STATE = 0x00000001 << 5;

    /*****************************
     * //BR2
     *****************************/
    public static int BTN_BR2_STATE = 0x00000001 << 4;

    /*****************************
     * //SELECT
     *****************************/
    public static int BTN_SELECT_STATE = 0x00000001 << 3;

    /*****************************
     * //HOME
     *****************************/
    public static int BTN_HOME_STATE = 0x00000001 << 2;

    /*****************************
     * //START
     *****************************/
    public static int BTN_START_STATE = 0x00000001 << 1;


    /******************************
     * //up
     ******************************/
    public static int BTN_UP_CHG_STATE = BTN_UP_STATE;

    /******************************
     * //down
     ******************************/
    public static int BTN_DOWN_CHG_STATE = BTN_DOWN_STATE;

    /******************************
     * //left
     ******************************/
    public static int BTN_LEFT_CHG_STATE = BTN_LEFT_STATE;

    /******************************
     * //right
     ******************************/
    public static int BTN_RIGHT_CHG_STATE = BTN_RIGHT_STATE;

    /*****************************
     * //A
     *****************************/
    public static int BTN_A_CHG_STATE = BTN_A_STATE;
    /*****************************
     * //X
     *****************************/
    public static int BTN_X_CHG_STATE = BTN_X_STATE;
    /*****************************
     * //Y
     *****************************/
    public static int BTN_Y_CHG_STATE = BTN_Y_STATE;

    /*****************************
     * //B
     *****************************/
    public static int BTN_B_CHG_STATE = BTN_B_STATE;

    /*****************************
     * //L1
     *****************************/
    public static int BTN_L1_CHG_STATE = BTN_L1_STATE;

    /*****************************
     * //BL2
     *****************************/
    public static int BTN_BL2_CHG_STATE = BTN_BL2_STATE;

    /*****************************
     * //R1
     *****************************/
    public static int BTN_R1_CHG_STATE = BTN_R1_STATE;

    /*****************************
     * //BR2
     *****************************/
    public static int BTN_BR2_CHG_STATE = BTN_BR2_STATE;

    /*****************************
     * //SELECT
     *****************************/
    public static int BTN_SELECT_CHG_STATE = BTN_SELECT_STATE;

    /*****************************
     * //HOME
     *****************************/
    public static int BTN_HOME_CHG_STATE = BTN_HOME_STATE;

    /*****************************
     * //START
     *****************************/
    public static int BTN_START_CHG_STATE =BTN_START_STATE;
}
