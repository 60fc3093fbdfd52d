/*
 * Turns a USB gamepad report held in temp into Android key and motion broadcasts. ParserData first
 * runs the base parsing. Once len reaches 20 it calls parseKeyCode and then parsAxisValue, and a
 * len of -1 resets old key events instead. Buttons and the d-pad are edge-triggered: each mKey
 * slot remembers the last value sent, so a broadcast goes out only when the report disagrees with
 * it. Stick bytes 3 to 6 are scaled to -1..1 and sent as one motion, but only when mAxis differs
 * from mOldAxis.
 */
package com.jalromex.thirdsdk.parser.usb.laishida;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.thirdsdk.parser.usb.betop.UsbKeyConfigLTBETOP;
import com.global.AppShareApplication;

import java.util.Arrays;

public class Stars7002UsbParser extends JoystickDataHandler {

    /**
     * Scales a left-stick offset in -127..128 (raw byte minus 127) to about -1..1 with the sign
     * flipped, and the caller negates it again. Both ends are pinned: 128 gives -1.0 and -127
     * gives 1.0. Example: 64 gives -64/128 = -0.5, which parsAxisValue turns into 0.5. Zero, or
     * any value outside the range, gives 0.
     */
    private float getNewAxisValue(int axisValue) {
        float newAxisValue = 0;
        if (axisValue != 0) {
            if (axisValue == 128)
            {
                newAxisValue = -1.0f;
            } else if (axisValue == -127)
            {
                newAxisValue = 1.0f;
            } else {
                if (axisValue < 0 && axisValue >= -127) {
                    newAxisValue = -((float) axisValue) / 127;
                }
                if (axisValue > 0 && axisValue <= 128) {
                    newAxisValue = -((float) axisValue) / 128;
                }
            }
        }
        return newAxisValue;
    }
    /**
     * Same scaling for right-stick offsets in -128..127 (raw byte minus 128), with the divisors
     * swapped to fit that range: 127 gives -1.0, -128 gives 1.0, and -64 gives 64/128 = 0.5.
     */
    private float getNewAxisValue2(int axisValue) {
        float newAxisValue = 0;
        if (axisValue != 0) {
            if (axisValue == 127)
            {
                newAxisValue = -1.0f;
            } else if (axisValue == -128)
            {
                newAxisValue = 1.0f;
            } else {
                if (axisValue < 0 && axisValue >= -128) {
                    newAxisValue = -((float) axisValue) / 128;
                }
                if (axisValue > 0 && axisValue <= 127) {
                    newAxisValue = -((float) axisValue) / 127;
                }
            }
        }
        return newAxisValue;
    }

    @Override
    public void ParserData(DeviceState state) {
        super.ParserData(state);

        // len is checked after the base call. len / 20 > 0 holds only for len of 20 or more, so
        // shorter reports, zero and negatives broadcast nothing. Keys are parsed before axes.
        if (len / 20 > 0) {
            Context context = AppShareApplication.a();
            parseKeyCode(context, state);
            parsAxisValue(state);
        }
        // -1 is the only negative value handled here; every other length under 20 leaves all key
        // state as it was.
        if (len == -1) {
            resetOldKeyEvents();
        }
    }

    /**
     * Reads stick bytes 3 to 6 of temp as unsigned and subtracts a centre from each, so the centre
     * byte gives 0. Example: left raw 0 gives -127, which getNewAxisValue pins to 1.0, negated to
     * lx = -1.0; left raw 255 gives lx = 1.0. Only mAxis[0..3] are filled here.
     */
    public void parsAxisValue(DeviceState mState) {

        /****************************
         * axisValue
         ****************************/
        lx0 = (temp[3] & 0xff) - 127;
        ly0 = (temp[4] & 0xff) - 127;
        // The right stick centres one higher than the left, hence 128 here and getNewAxisValue2
        // below.
        rx0 = (temp[5] & 0xff) - 128;
        ry0 = (temp[6] & 0xff) - 128;
        lx = -getNewAxisValue(lx0);
        ly = -getNewAxisValue(ly0);
        rx = -getNewAxisValue2(rx0);
        ry = -getNewAxisValue2(ry0);
        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;

        // Motion goes out only on change. Copying six entries means mAxis and mOldAxis must each
        // hold at least six values; slots 4 and 5 are not set here.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, mState);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
        resetOriginalValue();
    }

    /**
     * Maps report bytes to key broadcasts and keeps mKey in step: slots 0-3 are up, down, left and
     * right from the low nibble of temp[2], slots 4-11 are face and shoulder buttons from temp[0],
     * and slots 12-15 are L3, R3, start and back from temp[1]. For each button a set mask bit
     * sends ACTION_UP with value 0 and stores 0, and a clear bit sends action 1 with value 1 and
     * stores 1. A slot that already holds that value sends nothing.
     */
    public void parseKeyCode(Context context, DeviceState mState) {
        /******************
         * keyBoard
         *********************/

        if (mKey[0] == 0 && mKey[3] == 0 && (temp[2]&0x0f)!= 0x01) {
            // This block runs when up and right were both last sent as 0 and the nibble is not
            // 0x01, and it sends both with value 1. The four pair checks run in order, and each
            // sets flags that the next ones read. Example: with all four slots at 0 and nibble 8,
            // this pair fires; up-left is skipped because mKey[0] is now 1; down-right is skipped
            // on mKey[3]; down-left fires, leaving all four at 1.
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, mState);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, mState);
            mKey[3] = 1;
        }
        if (mKey[0] == 0 && mKey[2] == 0 && (temp[2]&0x0f) != 0x07) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, mState);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, mState);
            mKey[2] = 1;
        }
        if (mKey[1] == 0 && mKey[3] == 0 && ((temp[2]&0x0f) != 0x03)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, mState);
            mKey[1] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, mState);
            mKey[3] = 1;
        }
        if (mKey[1] == 0 && mKey[2] == 0 && ((temp[2]&0x0f) != 0x05)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, mState);
            mKey[1] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, mState);
            mKey[2] = 1;
        }

        // Codes 0, 7 and 1 send up with value 0 only when mKey[0] is non-zero, and code 8 sends
        // value 1.
        if ((((temp[2]&0x0f)==0) || ((temp[2]&0x0f) == 7) || ((temp[2]&0x0f) == 1)) && mKey[0] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, 0, mState);
            mKey[0] = 0;
        } else if (((temp[2]&0x0f) == 8) && mKey[0] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, mState);
            mKey[0] = 1;
        }

        // (temp[2]^0x0f)!=0 is false only when the whole byte is 0x0f. As with up, codes 5 and 3
        // send down with value 0 once.
        if ((((temp[2]^0x0f)!=0) && ((temp[2]&UsbKeyConfigStars7002.BTN_DOWN_PRESS)!=0) && ((temp[2]&UsbKeyConfigStars7002.BTN_LEFT_PRESS)
                != UsbKeyConfigLTBETOP.BTN_LEFT_PRESS) || ((temp[2]&0x0f) == 5) || ((temp[2]&0x0f) == 3)) && mKey[1] != 0) {
            // && binds tighter than ||, so the mask test, code 5 and code 3 are alternatives, and
            // mKey[1] != 0 gates the whole condition.
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, 0, mState);
            mKey[1] = 0;
        } else if (((temp[2]&0x0f) == 8) && mKey[1] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, mState);
            mKey[1] = 1;
        }

        // Codes 5 and 7 send left with value 0 too, and all of it applies only when mKey[2] is
        // non-zero.
        if ((((temp[2]^0x0f)!=0) && ((temp[2]&0x0f)!=0x0f) &&((temp[2]&UsbKeyConfigStars7002.BTN_LEFT_PRESS)!=0) && ((temp[2]&UsbKeyConfigStars7002.BTN_LEFT_PRESS)
                == UsbKeyConfigLTBETOP.BTN_LEFT_PRESS) || ((temp[2]&0x0f) == 5) || ((temp[2]&0x0f) == 7)) && mKey[2] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0, mState);
            mKey[2] = 0;
        } else if (((temp[2]&0x0f) == 8) && mKey[2] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, mState);
            mKey[2] = 1;
        }

        // Codes 1 and 3 send right with value 0 too, once.
        if ((((temp[2]^0x0f)!=0) && ((temp[2]&UsbKeyConfigStars7002.BTN_RIGHT_PRESS)!=0) && ((temp[2]&UsbKeyConfigStars7002.BTN_LEFT_PRESS)!=UsbKeyConfigLTBETOP.BTN_LEFT_PRESS) || ((temp[2]&0x0f) == 1) || ((temp[2]&0x0f) == 3)) && mKey[3] != 0) {
            // This check follows the down check, with the right mask in place of down; code 8 then
            // restores value 1.
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 0, mState);
            mKey[3] = 0;
        } else if (((temp[2]&0x0f) == 8) && mKey[3] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, mState);
            mKey[3] = 1;
        }

        if (((temp[1]& UsbKeyConfigStars7002.BTN_L3_PRESS)!= 0) && mKey[12] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, mState);
            mKey[12] = 0;
        } else if (((temp[1]& UsbKeyConfigStars7002.BTN_L3_PRESS)== 0) && mKey[12] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, mState);
            mKey[12] = 1;
        }

        if (((temp[1]& UsbKeyConfigStars7002.BTN_R3_PRESS)!= 0) && mKey[13] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, mState);
            mKey[13] = 0;
        } else if (((temp[1]& UsbKeyConfigStars7002.BTN_R3_PRESS)== 0) && mKey[13] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, mState);
            mKey[13] = 1;
        }

        if (((temp[1] & UsbKeyConfigStars7002.BTN_START_PRESS) != 0) && mKey[14] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START, 0, mState);
            mKey[14] = 0;
            // This path also zeros the stored axis fields through resetAxisValue. parsAxisValue
            // runs next in ParserData and refills them from the same report.
            resetAxisValue();
        } else if (((temp[1] & UsbKeyConfigStars7002.BTN_START_PRESS) == 0) && mKey[14] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, mState);
            mKey[14] = 1;
        }

        if (((temp[1] & UsbKeyConfigStars7002.BTN_BACK_PRESS) != 0) && mKey[15] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_SELECT, 0, mState);
            mKey[15] = 0;
        } else if (((temp[1] & UsbKeyConfigStars7002.BTN_BACK_PRESS) == 0) && mKey[15] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, mState);
            mKey[15] = 1;
        }
        // L3==KEYCODE_BUTTON_THUMBL, R3==KEYCODE_BUTTON_THUMBR

        if (((temp[0] & UsbKeyConfigStars7002.BTN_A_PRESS) != 0) && mKey[4] != 0) {
            // Face buttons are crossed: the A mask drives KEYCODE_BUTTON_B, B drives A, X drives Y
            // and Y drives X.
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B, 0, mState);
            mKey[4] = 0;
        } else if (((temp[0] & UsbKeyConfigStars7002.BTN_A_PRESS) == 0) && mKey[4] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, mState);
            mKey[4] = 1;
        }

        if (((temp[0] & UsbKeyConfigStars7002.BTN_B_PRESS) != 0) && mKey[5] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0, mState);
            mKey[5] = 0;
        } else if (((temp[0] & UsbKeyConfigStars7002.BTN_B_PRESS) == 0) && mKey[5] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, mState);
            mKey[5] = 1;
        }

        if (((temp[0] & UsbKeyConfigStars7002.BTN_X_PRESS) != 0) && mKey[6] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y, 0, mState);
            mKey[6] = 0;
        } else if (((temp[0] & UsbKeyConfigStars7002.BTN_X_PRESS) == 0) && mKey[6] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, mState);
            mKey[6] = 1;
        }

        if (((temp[0] & UsbKeyConfigStars7002.BTN_Y_PRESS) != 0) && mKey[7] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X, 0, mState);
            mKey[7] = 0;
        } else if (((temp[0] & UsbKeyConfigStars7002.BTN_Y_PRESS) == 0) && mKey[7] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, mState);
            mKey[7] = 1;
        }

        if (((temp[0] & UsbKeyConfigStars7002.BTN_L1_PRESS) != 0) && mKey[8] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L1, 0, mState);
            mKey[8] = 0;
        } else if (((temp[0] & UsbKeyConfigStars7002.BTN_L1_PRESS) == 0) && mKey[8] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, mState);
            mKey[8] = 1;
        }

        if (((temp[0] & UsbKeyConfigStars7002.BTN_R1_PRESS) != 0) && mKey[9] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1, 0, mState);
            mKey[9] = 0;
        } else if (((temp[0] & UsbKeyConfigStars7002.BTN_R1_PRESS) == 0) && mKey[9] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, mState);
            mKey[9] = 1;
        }

        if (((temp[0] & UsbKeyConfigStars7002.BTN_L2_PRESS) != 0) && mKey[10] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L2, 0, mState);
            mKey[10] = 0;
        } else if (((temp[0] & UsbKeyConfigStars7002.BTN_L2_PRESS) == 0) && mKey[10] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, mState);
            mKey[10] = 1;
        }
        if (((temp[0] & UsbKeyConfigStars7002.BTN_R2_PRESS) != 0) && mKey[11] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R2, 0, mState);
            mKey[11] = 0;
        } else if (((temp[0] & UsbKeyConfigStars7002.BTN_R2_PRESS) == 0) && mKey[11] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, mState);
            mKey[11] = 1;
        }
    }

    /**
     * Zeros the stick and trigger fields but leaves mAxis and mOldAxis alone, so a motion goes out
     * only if the next parsAxisValue produces values that differ from the last ones sent.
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

}
