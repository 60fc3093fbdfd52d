/*
 * Converts USB gamepad reports into Android key and motion events, with byte 7 choosing between
 * two face-button layouts. ParserData lets the base handling run, then parses keys once len is at
 * least 8, or clears the stored key states when len is -1. Key parsing keeps one flag per key in
 * mKey and broadcasts only when that flag changes. Axis parsing turns bytes 0, 1, 3 and 4 of the
 * inherited temp buffer into four values in -1..1 and sends them when they differ from mOldAxis.
 * Bytes 3 and 4 serve both the right stick and the d-pad.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

public class BetopSmallUsbParser extends JoystickDataHandler {

    /**
     * Input is a centred value from -128 to 127. 127 gives -1, -128 gives 1 and 0 stays 0. Values
     * in between are divided down with the sign flipped, so -64 gives 64/128 = 0.5.
     */
    private float getNewAxisValue(int originalValue){
        float newValue = 0f;
        if (originalValue == 0){
            newValue = 0f;
        }else if (originalValue == 127){
            newValue = -1f;
        }else if (originalValue == -128){
            newValue = 1f;
        }else if ((originalValue<0)&&(originalValue>-128)){
            newValue = -(float) originalValue/128;
        }
        // Positive inputs 1..126 divide by 127, so 100 gives -100/127 ≈ -0.787. Since 127 is
        // caught earlier, this independent if never overrides another branch.
        if ((originalValue>0)&&(originalValue<127)){
            newValue = -(float) originalValue /127;
        }
        return newValue;
    }


    @Override
    public void ParserData(DeviceState deviceState) {
        // The base handling runs before len and temp are tested below.
        super.ParserData(deviceState);
        // len/8 > 0 only for len ≥ 8; key parsing reads up to temp[7] here, and -1/8 is 0, so -1
        // also skips.
        if (len / 8 > 0) {
            parseKeyCode(AppShareApplication.getAppContext(), deviceState);
        }
        // A len of -1 resets the remembered key states and sends nothing.
        if (len == -1) {
            resetOldKeyEvents();
        }
    }

    /**
     * Builds the four stick values and broadcasts a motion event only on change.
     */
    public void parsAxisValue(DeviceState deviceState) {
        // 0xFF masking gives 0..255, and subtracting 0x80 centres it so the byte 0x80 is 0. The
        // same bytes 3 and 4 used here for the right stick are compared with 0x7F in parseKeyCode.
        lx0 = (temp[0] & 0x00FF) - 0x80;
        ly0 = (temp[1] & 0x00FF) - 0x80;
        rx0 = (temp[3] & 0x00FF) - 0x80;
        ry0 = (temp[4] & 0x00FF) - 0x80;
        // The outer minus reverses the flip inside getNewAxisValue: byte 0xFF → 127 → -1 → 1 and
        // byte 0x40 → -64 → 0.5 → -0.5.
        lx = -getNewAxisValue(lx0);
        ly = -getNewAxisValue(ly0);
        rx = -getNewAxisValue(rx0);
        ry = -getNewAxisValue(ry0);
        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;
        // Once copied into mOldAxis, an unchanged next report fails this test and sends nothing.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis,
                    PRECISION, mPrecision, deviceState);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
        resetOriginalValue();
    }

    /**
     * Every key follows the same edge rule: its mKey slot remembers the last state broadcast (0 or
     * 1), and an event is sent only when the report asks for the other state. Slots 0-3 hold the
     * d-pad, 4-7 the face buttons, 8-11 the shoulders and triggers, and 14 and 15 Start and
     * Select.
     */
    public void parseKeyCode(Context context, DeviceState deviceState) {
        // (x ^ 0x7F) == 0 means x is exactly 0x7F. Because these blocks share flags, starting from
        // all zero with byte 3 at 0x7F, the first and fourth blocks fire. Up, right, down and left
        // all end with state 1, while the second and third are blocked by flags already set.
        if (mKey[0] == 0 && mKey[3] == 0 && ((temp[4] ^ 0x7F) == 0 || (temp[3]^0x7F) == 0)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
            mKey[3] = 1;
        }
        if (mKey[0] == 0 && mKey[2] == 0 && ((temp[4] ^ 0x7F) == 0|| (temp[3]^0x7F) == 0)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
            mKey[2] = 1;

        }
        if (mKey[1] == 0 && mKey[3] == 0 && ((temp[4] ^ 0x7F) == 0|| (temp[3]^0x7F) == 0)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
            mKey[1] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
            mKey[3] = 1;
        }
        if (mKey[1] == 0 && mKey[2] == 0 && ((temp[4] ^ 0x7F) == 0|| (temp[3]^0x7F) == 0)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
            mKey[1] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
            mKey[2] = 1;

        }
        // Byte 4 equal to BTN_UP_PRESS moves up to state 0 and byte 4 equal to 0x7F moves it to
        // state 1. Any other value leaves the slot alone. Down, left and right repeat this on
        // bytes 4, 3 and 3.
        if ((temp[4] ^ UsbKeyConfigSimpleBETOP1To2.BTN_UP_PRESS) == 0 && mKey[0] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, deviceState);
            mKey[0] = 0;
        } else if ((temp[4] ^ 0x7F) == 0 && mKey[0] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
            mKey[0] = 1;
        }
        if ((temp[4] ^ UsbKeyConfigSimpleBETOP1To2.BTN_DOWN_PRESS) == 0 && mKey[1] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, deviceState);
            mKey[1] = 0;
        } else if ((temp[4] ^ 0x7F) == 0 && mKey[1] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
            mKey[1] = 1;
        }
        if ((temp[3] ^ UsbKeyConfigSimpleBETOP1To2.BTN_LEFT_PRESS) == 0 && mKey[2] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, deviceState);
            mKey[2] = 0;
        } else if ((temp[3] ^ 0x7F) == 0 && mKey[2] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
            mKey[2] = 1;
        }
        if ((temp[3] ^ UsbKeyConfigSimpleBETOP1To2.BTN_RIGHT_PRESS) == 0 && mKey[3] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, deviceState);
            mKey[3] = 0;
        } else if ((temp[3] ^ 0x7F) == 0 && mKey[3] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
            mKey[3] = 1;
        }
        // A set Start bit in byte 6 sends state 0 and also clears the stick and trigger values
        // through resetAxisValue; a clear bit sends state 1.
        if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_START_PRESS) != 0 && mKey[14] != 0) {
            broadcastKey(1,  KeyEvent.KEYCODE_BUTTON_START, 0, deviceState);
            mKey[14] = 0;
            resetAxisValue();
        } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_START_PRESS) == 0 && mKey[14] != 1) {
            broadcastKey(1,  KeyEvent.KEYCODE_BUTTON_START, 1, deviceState);
            mKey[14] = 1;
        }
        if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_BACK_PRESS) != 0 && mKey[15] != 0) {
            broadcastKey(1,  KeyEvent.KEYCODE_BUTTON_SELECT, 0, deviceState);
            mKey[15] = 0;
        } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_BACK_PRESS) == 0 && mKey[15] != 1) {
            broadcastKey(1,  KeyEvent.KEYCODE_BUTTON_SELECT, 1, deviceState);
            mKey[15] = 1;
        }
        // A zero byte 7 keeps the face buttons mapped to their own key codes; any other value
        // takes the swapped layout below.
        if (temp[7] == 0) {
            // State 0 needs a high-nibble bit of byte 5 and the configured A bit set. State 1 only
            // needs the literal bit 0x40 clear; B, X and Y use 0x20, 0x80 and 0x10 the same way.
            if ((temp[5] & 0xF0) != 0 && (temp[5] & UsbKeyConfigSimpleBETOP1To2.BTN_A_PRESS) != 0 && mKey[4] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, deviceState);
                mKey[4] = 0;
            } else if ((temp[5] & 0x40) == 0 && mKey[4] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, deviceState);
                mKey[4] = 1;
            }
            if ((temp[5] & 0xF0) != 0 && (temp[5] & UsbKeyConfigSimpleBETOP1To2.BTN_B_PRESS) != 0 && mKey[5] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, deviceState);
                mKey[5] = 0;
            } else if ((temp[5] & 0x20) == 0 && mKey[5] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, deviceState);
                mKey[5] = 1;
            }

            if ((temp[5] & 0xF0) != 0 && (temp[5] & UsbKeyConfigSimpleBETOP1To2.BTN_X_PRESS) != 0 && mKey[6] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, deviceState);
                mKey[6] = 0;
            } else if ((temp[5] & 0x80) == 0 && mKey[6] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, deviceState);
                mKey[6] = 1;
            }
            if ((temp[5] & 0xF0) != 0 && (temp[5] & UsbKeyConfigSimpleBETOP1To2.BTN_Y_PRESS) != 0 && mKey[7] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, deviceState);
                mKey[7] = 0;
            } else if ((temp[5] & 0x10) == 0 && mKey[7] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, deviceState);
                mKey[7] = 1;
            }
            // The shoulder and trigger handling is the same in both layouts.
            if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, deviceState);
                mKey[8] = 0;
            } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
                mKey[8] = 1;
            }
            if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_R1_PRESS) != 0 && mKey[9] != 0) {
                broadcastKey(1,KeyEvent.KEYCODE_BUTTON_R1, 0, deviceState);
                mKey[9] = 0;
            } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_R1_PRESS) == 0 && mKey[9] != 1) {
                broadcastKey(1,KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
                mKey[9] = 1;
            }
            if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_L2_PRESS) != 0 && mKey[10] != 0) {
                broadcastKey(1,KeyEvent.KEYCODE_BUTTON_L2, 0, deviceState);
                mKey[10] = 0;
            } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_L2_PRESS) == 0 && mKey[10] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, deviceState);
                mKey[10] = 1;
            }
            if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_R2_PRESS) != 0 && mKey[11] != 0) {
                broadcastKey(1,KeyEvent.KEYCODE_BUTTON_R2, 0, deviceState);
                mKey[11] = 0;
            } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_R2_PRESS) == 0 && mKey[11] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, deviceState);
                mKey[11] = 1;
            }
    } else {
        // The swapped layout sends B for the A bit, A for the B bit, Y for the X bit and X for the
        // Y bit. The mKey slots still follow the report bit rather than the key code. If byte 7
        // changes while a face button is held, its second event goes out under the other layout's
        // code.
        if ((temp[5] & 0xF0) != 0 && (temp[5] & UsbKeyConfigSimpleBETOP1To2.BTN_A_PRESS) != 0 && mKey[4] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, deviceState);
            mKey[4] = 0;
        } else if ((temp[5] & 0x40) == 0 && mKey[4] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, deviceState);
            mKey[4] = 1;
        }
        if ((temp[5] & 0xF0) != 0 && (temp[5] & UsbKeyConfigSimpleBETOP1To2.BTN_B_PRESS) != 0 && mKey[5] != 0) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_A, 0, deviceState);
            mKey[5] = 0;
        } else if ((temp[5] & 0x20) == 0 && mKey[5] != 1) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_A, 1, deviceState);
            mKey[5] = 1;
        }

        if ((temp[5] & 0xF0) != 0 && (temp[5] & UsbKeyConfigSimpleBETOP1To2.BTN_X_PRESS) != 0 && mKey[6] != 0) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_Y, 0, deviceState);
            mKey[6] = 0;
        } else if ((temp[5] & 0x80) == 0 && mKey[6] != 1) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_Y, 1, deviceState);
            mKey[6] = 1;
        }
        if ((temp[5] & 0xF0) != 0 && (temp[5] & UsbKeyConfigSimpleBETOP1To2.BTN_Y_PRESS) != 0 && mKey[7] != 0) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_X, 0, deviceState);
            mKey[7] = 0;
        } else if ((temp[5] & 0x10) == 0 && mKey[7] != 1) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_X, 1, deviceState);
            mKey[7] = 1;
        }
        // L1, R1, L2 and R2 repeat the zero-byte-7 branch unchanged.
        if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, deviceState);
            mKey[8] = 0;
        } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
            mKey[8] = 1;
        }
        if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_R1_PRESS) != 0 && mKey[9] != 0) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_R1, 0, deviceState);
            mKey[9] = 0;
        } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_R1_PRESS) == 0 && mKey[9] != 1) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
            mKey[9] = 1;
        }
        if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_L2_PRESS) != 0 && mKey[10] != 0) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_L2, 0, deviceState);
            mKey[10] = 0;
        } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_L2_PRESS) == 0 && mKey[10] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, deviceState);
            mKey[10] = 1;
        }
        if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_R2_PRESS) != 0 && mKey[11] != 0) {
            broadcastKey(1,KeyEvent.KEYCODE_BUTTON_R2, 0, deviceState);
            mKey[11] = 0;
        } else if ((temp[6] & UsbKeyConfigSimpleBETOP1To2.BTN_R2_PRESS) == 0 && mKey[11] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, deviceState);
            mKey[11] = 1;
        }

    }
}

    /**
     * Clears the six stick and trigger values but not mAxis or mOldAxis, so the next axis parse
     * still compares against what was last broadcast.
     */
    @Override
    public void resetAxisValue() {
        lx = 0f;
        ly = 0f;
        rx = 0f;
        ry = 0f;
        lt = 0f;
        rt = 0f;
        resetOriginalValue();
    }


}
