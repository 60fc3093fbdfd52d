/*
 * Turns raw USB reports for one gamepad model into key and motion broadcasts through the
 * JoystickDataHandler base. ParserData runs the base ParserData first, then works from the
 * inherited temp buffer and len, decoding buttons before sticks. Byte 5 carries the hat value in
 * its low nibble and A, B, X and Y in its high nibble. Byte 6 carries the shoulder, trigger,
 * stick-click, START and BACK bits, and bytes 0, 1, 3 and 4 carry the two sticks. mKey records the
 * last state sent per key (slots 0-3 UP/DOWN/LEFT/RIGHT, 4-7 A/B/X/Y, 8-11 L1/R1/L2/R2, 12-15
 * THUMBL/THUMBR/START/SELECT), and a key is broadcast only when its new state differs from that
 * record; mOldAxis does the same for motion.
 */
package com.jalromex.thirdsdk.parser.usb.laishida;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

public class Stars2901UsbParser extends JoystickDataHandler {

    /**
     * 把摇杆原始值(-128..127)换算成轴值
     */
    private float getNewAxisValue(int value) {
        float newValue = 0;
        // The sign is inverted, so negatives map to positive results and positives to negative
        // ones: -64 gives 64/128 = 0.5 and 64 gives -64/127 ≈ -0.504, while the end points 127 and
        // -128 are pinned to exactly -1 and 1.
        if (value == 0) {
            newValue = 0;
        } else if (value == 127) {
            newValue = -1;
        } else if (value == -128) {
            newValue = 1;
        } else {
            if (value < 0 && value > -128) {
                newValue = -value / 128f;
            }
            if (value > 0 && value < 128) {
                newValue = -value / 127f;
            }
        }
        return newValue;
    }

    @Override
    public void ParserData(DeviceState deviceState) {
        super.ParserData(deviceState);

        // Integer division makes this true only for len of 20 or more; -1 and shorter reads give 0
        // and skip decoding.
        if (len / 20 > 0) {
            // Buttons go first, so when START resets the stick fields inside parseKeyCode,
            // parsAxisValue rebuilds them from this same report.
            parseKeyCode(AppShareApplication.getInstance(), deviceState);
            parsAxisValue(deviceState);
        }

        // A len of -1 never reaches the decoding above and calls the inherited no-argument
        // resetOldKeyEvents instead.
        if (len == -1) {
            resetOldKeyEvents();
        }
    }

    /**
     * Zeros all six stick and trigger fields, then calls resetOriginalValue; mAxis and mOldAxis
     * are left untouched and nothing is broadcast here.
     */
    @Override
    public void resetAxisValue() {
        lx = 0;
        ly = 0;
        rx = 0;
        ry = 0;
        lt = 0;
        rt = 0;
        resetOriginalValue();
    }

    /**
     * Recentres four stick bytes from 0..255 to -128..127 by subtracting 128 and turns them into
     * axis values in -1..1; mAxis slots 4 and 5 are not written here.
     */
    public void parsAxisValue(DeviceState deviceState) {

        lx0 = (temp[0] & 0xff) - 128;
        ly0 = (temp[1] & 0xff) - 128;
        rx0 = (temp[3] & 0xff) - 128;
        ry0 = (temp[4] & 0xff) - 128;

        // The negation undoes getNewAxisValue's sign flip, so each result follows its byte: raw 0
        // → -128 → 1 → -1, raw 128 → 0 → 0, raw 192 → 64 → -0.504 → 0.504, raw 255 → 127 → -1 → 1.
        lx = -getNewAxisValue(lx0);
        ly = -getNewAxisValue(ly0);
        rx = -getNewAxisValue(rx0);
        ry = -getNewAxisValue(ry0);

        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;

        // Motion is broadcast only when some slot differs from the last one sent; the copy covers
        // six slots, so mAxis and mOldAxis need at least six entries.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis, PRECISION,
                    mPrecision, deviceState);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }

        resetOriginalValue();
    }

    /**
     * Directions come from the hat value in the low nibble of byte 5, where 15 returns all four to
     * state 1. The other keys mostly give state 0 for a set bit and state 1 for a clear bit, each
     * checked against its mKey slot first.
     */
    public void parseKeyCode(Context c,DeviceState deviceState) {
        /**dpad*/
        if (mKey[0] == 0 && mKey[3] == 0 && (temp[5] & 0x0F) != 1) {//UP+RIGHT
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
            mKey[0] = 1;

            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
            mKey[3] = 1;
        }
        if (mKey[0] == 0 && mKey[2] == 0 && (temp[5] & 0x0F) != 7) {//UP+LEFT
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
            mKey[0] = 1;

            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
            mKey[2] = 1;
        }
        if (mKey[1] == 0 && mKey[3] == 0 && (temp[5] & 0x0F) != 3) {//DOWN+RIGHT
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
            mKey[1] = 1;

            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
            mKey[3] = 1;
        }
        if (mKey[1] == 0 && mKey[2] == 0 && (temp[5] & 0x0F) != 5) {//DOWN+LEFT
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
            mKey[1] = 1;

            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
            mKey[2] = 1;
        }
        /**key up*/
        if (((((temp[5] & 0x0F) == 0) || (temp[5] & 0x0F) == 7 || (temp[5] & 0x0F) == 1)) && mKey[0] != 0) {
            //UP
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, deviceState);
            mKey[0] = 0;
        } else if ((temp[5] & 0x0F) == 15 && mKey[0] != 1) {
            // In this block only the centred value 15 brings UP back to state 1; leaving hats 0, 1
            // or 7 for any other value relies on the pair blocks above.
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
            mKey[0] = 1;
        }

        // The XOR test is true whenever the whole byte, high bits included, differs from 0x0F.
        // Hats 5 and 3 also send DOWN state 0, once.
        if (((((temp[5] ^ 0x0F) != 0) && ((temp[5] & UsbKeyConfigStars2901.BTN_DOWN_PRESS) != 0) && ((temp[5] & UsbKeyConfigStars2901.BTN_LEFT_PRESS) != UsbKeyConfigStars2901.BTN_LEFT_PRESS)) || (temp[5] & 0x0F) == 5 || (temp[5] & 0x0F) == 3) && mKey[1] != 0) {
            //DOWN
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, deviceState);
            mKey[1] = 0;
        } else if ((temp[5] & 0x0F) == 15 && mKey[1] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
            mKey[1] = 1;
        }

        // LEFT goes to state 0 when the byte is not 0x0F, the hat is not 15 and every
        // BTN_LEFT_PRESS bit is set, or directly on hats 5 and 7.
        if (((((temp[5] ^ 0x0F) != 0) && ((temp[5] & 0x0F) != 15) && ((temp[5] & UsbKeyConfigStars2901.BTN_LEFT_PRESS) != 0) && ((temp[5] & UsbKeyConfigStars2901.BTN_LEFT_PRESS) == UsbKeyConfigStars2901.BTN_LEFT_PRESS)) || (temp[5] & 0x0F) == 5 || (temp[5] & 0x0F) == 7) && mKey[2] != 0) {
            //LEFT
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, deviceState);
            mKey[2] = 0;
        } else if ((temp[5] & 0x0F) == 15 && mKey[2] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
            mKey[2] = 1;
        }

        // RIGHT goes to state 0 when the byte is not 0x0F, a BTN_RIGHT_PRESS bit is set and
        // BTN_LEFT_PRESS is not fully set, or directly on hats 1 and 3.
        if (((((temp[5] ^ 0x0F) != 0) && (((temp[5] & UsbKeyConfigStars2901.BTN_RIGHT_PRESS) != 0)) && ((temp[5] & UsbKeyConfigStars2901.BTN_LEFT_PRESS) != UsbKeyConfigStars2901.BTN_LEFT_PRESS)) || (temp[5] & 0x0F) == 1 || (temp[5] & 0x0F) == 3) && mKey[3] != 0) {
            //RIGHT
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, deviceState);
            mKey[3] = 0;
        } else if ((temp[5] & 0x0F) == 15 && mKey[3] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
            mKey[3] = 1;
        }

        //L3
        if (((temp[6] & UsbKeyConfigStars2901.BTN_L3_PRESS) != 0) && mKey[12] != 0) {
            // Each byte 6 key follows one pattern: a set mask bit sends state 0 once and a clear
            // bit sends state 1 once, with mKey blocking repeats across reports.
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, deviceState);
            mKey[12] = 0;
        } else if (((temp[6] & UsbKeyConfigStars2901.BTN_L3_PRESS) == 0) && mKey[12] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, deviceState);
            mKey[12] = 1;
        }

        //R3
        if (((temp[6] & UsbKeyConfigStars2901.BTN_R3_PRESS) != 0) && mKey[13] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, deviceState);
            mKey[13] = 0;
        } else if (((temp[6] & UsbKeyConfigStars2901.BTN_R3_PRESS) == 0) && mKey[13] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, deviceState);
            mKey[13] = 1;
        }

        //START
        if (((temp[6] & UsbKeyConfigStars2901.BTN_START_PRESS) != 0) && mKey[14] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, deviceState);
            mKey[14] = 0;
            // START reaching state 0 also zeros the stick and trigger fields; because ParserData
            // calls parsAxisValue next, the stick values are recomputed from the same report.
            resetAxisValue();
        } else if (((temp[6] & UsbKeyConfigStars2901.BTN_START_PRESS) == 0) && mKey[14] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, deviceState);
            mKey[14] = 1;
        }

        //BACK
        if (((temp[6] & UsbKeyConfigStars2901.BTN_BACK_PRESS) != 0) && mKey[15] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, deviceState);
            mKey[15] = 0;
        } else if (((temp[6] & UsbKeyConfigStars2901.BTN_BACK_PRESS) == 0) && mKey[15] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, deviceState);
            mKey[15] = 1;
        }

        //A
        if (((temp[5] & 0xF0) != 0) && ((temp[5] & UsbKeyConfigStars2901.BTN_A_PRESS) != 0) && mKey[4] != 0) {
            // The state-0 test needs some high-nibble bit plus the BTN_A_PRESS mask, while the
            // state-1 test reads bit 0x40 itself, so changing BTN_A_PRESS alone moves only the
            // first test; B, X and Y follow the same shape with 0x20, 0x80 and 0x10.
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, deviceState);
            mKey[4] = 0;
        } else if (((temp[5] & 0x40) == 0) && mKey[4] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, deviceState);
            mKey[4] = 1;
        }

        //B
        if (((temp[5] & 0xF0) != 0) && ((temp[5] & UsbKeyConfigStars2901.BTN_B_PRESS) != 0) && mKey[5] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, deviceState);
            mKey[5] = 0;
        } else if (((temp[5] & 0x20) == 0) && mKey[5] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, deviceState);
            mKey[5] = 1;
        }

        //X
        if (((temp[5] & 0xF0) != 0) && ((temp[5] & UsbKeyConfigStars2901.BTN_X_PRESS) != 0) && mKey[6] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, deviceState);
            mKey[6] = 0;
        } else if (((temp[5] & 0x80) == 0) && mKey[6] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, deviceState);
            mKey[6] = 1;
        }

        //Y
        if (((temp[5] & 0xF0) != 0) && ((temp[5] & UsbKeyConfigStars2901.BTN_Y_PRESS) != 0) && mKey[7] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, deviceState);
            mKey[7] = 0;
        } else if (((temp[5] & 0x10) == 0) && mKey[7] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, deviceState);
            mKey[7] = 1;
        }

        //LB
        if (((temp[6] & UsbKeyConfigStars2901.BTN_L1_PRESS) != 0) && mKey[8] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, deviceState);
            mKey[8] = 0;
        } else if (((temp[6] & UsbKeyConfigStars2901.BTN_L1_PRESS) == 0) && mKey[8] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
            mKey[8] = 1;
        }

        //RB
        if (((temp[6] & UsbKeyConfigStars2901.BTN_R1_PRESS) != 0) && mKey[9] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, deviceState);
            mKey[9] = 0;
        } else if (((temp[6] & UsbKeyConfigStars2901.BTN_R1_PRESS) == 0) && mKey[9] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
            mKey[9] = 1;
        }

        //LT
        if (((temp[6] & UsbKeyConfigStars2901.BTN_L2_PRESS) != 0) && mKey[10] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, deviceState);
            mKey[10] = 0;
        } else if (((temp[6] & UsbKeyConfigStars2901.BTN_L2_PRESS) == 0) && mKey[10] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, deviceState);
            mKey[10] = 1;
        }

        //RT
        if (((temp[6] & UsbKeyConfigStars2901.BTN_R2_PRESS) != 0) && mKey[11] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, deviceState);
            mKey[11] = 0;
        } else if (((temp[6] & UsbKeyConfigStars2901.BTN_R2_PRESS) == 0) && mKey[11] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, deviceState);
            mKey[11] = 1;
        }
    }
}
