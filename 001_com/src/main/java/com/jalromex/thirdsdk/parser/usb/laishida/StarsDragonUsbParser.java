/*
 * Turns a USB gamepad report in temp into Android key and motion broadcasts. Once len reaches 20,
 * parseKeyCode sends button edges and the home action, and then parsAxisValue scales both sticks
 * and reads four trigger bytes. The trigger bytes are never sent as motion: each one acts as a
 * d-pad direction that changes only at its extremes. mKey holds the last value sent for each key,
 * so each change is broadcast once.
 */
package com.jalromex.thirdsdk.parser.usb.laishida;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

/**
 * <p/>
 * 7:LT 8:RT 9:LT 10:RT<br>
 * 3:LX 4:LY 5:RX 6:RY
 */
public class StarsDragonUsbParser extends JoystickDataHandler {

    /**
     * Static, so the last state of the home bit is shared by every instance of this parser rather
     * than kept per device.
     */
    private static boolean mHomePressed = false;


    /**
     * Scales an offset in -127..128 (raw byte minus 127) to about -1..1 with the sign flipped,
     * pinning 128 to -1.0 and -127 to 1.0. Both sticks use it here, so both centre on raw 127.
     * Example: raw 191 gives 64, then -0.5, which the caller negates to 0.5.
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
                    newAxisValue =  -((float) axisValue) / 127;
                }
                if (axisValue > 0 && axisValue <= 128) {
                    newAxisValue = -((float) axisValue) / 128;
                }
            }
        }
        return newAxisValue;
    }

    /**
     * Maps an unsigned trigger byte 0..255 linearly to 0..1; for example, 128 gives about 0.502.
     * Only 0 and 255 give exactly 0 and 1.0, the two values that parsAxisValue compares against.
     */
    private float getNewLTRTAxisValue(int axisValue) {
        if (axisValue == 0) {
            return 0;
        }else if (axisValue == 255) {
            return 1.0f;
        }else {
            return  ((float) axisValue) / 255;
        }
    }


    @Override
    public void ParserData(DeviceState mState ) {
        super.ParserData(mState);
        // len / 20 > 0 holds only for len of 20 or more. Keys go first, and a start release there
        // zeros axis fields that parsAxisValue then recomputes from the same report.
        if (len / 20 > 0) {
            Context context = AppShareApplication.a();
            parseKeyCode(context,mState);
            parsAxisValue(mState);
        }
        if (len == -1) {
            resetOldKeyEvents();
        }

    }

    /**
     * 7:LT 8:RT 9:LT 10:RT<br>
     * 3:LX 4:LY 5:RX 6:RY
     */
    public void parsAxisValue(DeviceState mState) {

        /**LT**/
        lt0 = (temp[7] & 0xff);
        /**RT**/
        rt0 = (temp[8] & 0xff);
        /**LT2**/
        lt02 = (temp[9] & 0xff);
        /**RT2**/
        rt02 = (temp[10] & 0xff);

        //摇杆1
        lx0 = (temp[3] & 0xff) - 127;
        ly0 = (temp[4] & 0xff) - 127;
        //摇杆2
        rx0 = (temp[5] & 0xff) - 127;
        ry0 = (temp[6] & 0xff) - 127;


        lx = -getNewAxisValue(lx0);
        ly = -getNewAxisValue(ly0);

        rx = -getNewAxisValue(rx0);
        ry = -getNewAxisValue(ry0);

        //触发键为 0~255  需要转化到  0.0~1.0
        lt=getNewLTRTAxisValue(lt0);
        rt=getNewLTRTAxisValue(rt0);

        /**LT**/
        lt2=getNewLTRTAxisValue(lt02);
        /**RT**/
        rt2=getNewLTRTAxisValue(rt02);

        // Only the stick values enter mAxis; lt, rt, lt2 and rt2 are used only for the key checks
        // below.
        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;


        // Trigger bytes 7 to 10 drive d-pad right, left, up and down. A raw 255 (exactly 1.0)
        // sends value 0 and a raw 0 sends value 1. Any value in between changes neither the slot
        // nor the broadcasts, so a half-pulled trigger keeps its last state.
        if (lt == 1.0f && mKey[0] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 0, mState);
            mKey[0] = 0;
        } else if (lt == 0 && mKey[0] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, mState);
            mKey[0] = 1;
        }
        if (rt == 1.0f && mKey[1] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0, mState);
            mKey[1] = 0;
        } else if (rt == 0 && mKey[1] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, mState);
            mKey[1] = 1;
        }
        if (lt2 == 1.0f && mKey[2] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, 0, mState);
            mKey[2] = 0;
        } else if (lt2 == 0 && mKey[2] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, mState);
            mKey[2] = 1;
        }
        if (rt2 == 1.0f && mKey[3] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, 0, mState);
            mKey[3] = 0;
        } else if (rt2 == 0 && mKey[3] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, mState);
            mKey[3] = 1;
        }

        // Sent only when a stick moved; copying six entries requires both arrays to hold at least
        // six values.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, mState);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
        resetOriginalValue();

    }

    /**
     * A set mask bit sends ACTION_UP with value 0 and stores 0 in mKey, and a clear bit sends
     * action 1 with value 1 and stores 1; a slot already at that value sends nothing. Slots 12-15
     * are L3, R3, start and back from temp[1], and slots 4-11 are face and shoulder buttons from
     * temp[0].
     */
    public void parseKeyCode(Context context,DeviceState mState ) {

        /********************************
         * keyBoard
         ********************************/
        if (((temp[1] & UsbKeyConfigStarsDragon.BTN_L3_PRESS) != 0) && mKey[12] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, mState);
            mKey[12] = 0;
        } else if (((temp[1] & UsbKeyConfigStarsDragon.BTN_L3_PRESS) == 0) && mKey[12] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, mState);
            mKey[12] = 1;
        }

        if (((temp[1] & UsbKeyConfigStarsDragon.BTN_R3_PRESS)!= 0) && mKey[13] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, mState);
            mKey[13] = 0;
        } else if (((temp[1] & UsbKeyConfigStarsDragon.BTN_R3_PRESS)== 0) && mKey[13] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, mState);
            mKey[13] = 1;
        }

        // Masking twice with the same constant gives the same result as masking once.
        if (((temp[1] & UsbKeyConfigStarsDragon.BTN_START_PRESS) & UsbKeyConfigStarsDragon.BTN_START_PRESS) != 0 && mKey[14] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START, 0, mState);
            mKey[14] = 0;
            resetAxisValue();
        } else if (((temp[1] & UsbKeyConfigStarsDragon.BTN_START_PRESS) & UsbKeyConfigStarsDragon.BTN_START_PRESS) == 0 && mKey[14] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, mState);
            mKey[14] = 1;
        }

        if (((temp[1] & UsbKeyConfigStarsDragon.BTN_BACK_PRESS) != 0) && mKey[15] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_SELECT, 0, mState);
            mKey[15] = 0;
        } else if (((temp[1] & UsbKeyConfigStarsDragon.BTN_BACK_PRESS) == 0) && mKey[15] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, mState);
            mKey[15] = 1;
        }
        // L3==KEYCODE_BUTTON_THUMBL, R3==KEYCODE_BUTTON_THUMBR

        if (((temp[0] & UsbKeyConfigStarsDragon.BTN_A_PRESS) != 0) && mKey[4] != 0) {
            // The A, B, X and Y masks drive the B, A, Y and X keycodes respectively.
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B, 0, mState);
            mKey[4] = 0;
        } else if (((temp[0] & UsbKeyConfigStarsDragon.BTN_A_PRESS) == 0) && mKey[4] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, mState);
            mKey[4] = 1;
        }

        if (((temp[0] & UsbKeyConfigStarsDragon.BTN_B_PRESS) != 0) && mKey[5] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0, mState);
            mKey[5] = 0;
        } else if (((temp[0] & UsbKeyConfigStarsDragon.BTN_B_PRESS) == 0) && mKey[5] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, mState);
            mKey[5] = 1;
        }

        if (((temp[0] & UsbKeyConfigStarsDragon.BTN_X_PRESS) != 0) && mKey[6] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y, 0, mState);
            mKey[6] = 0;
        } else if (((temp[0] & UsbKeyConfigStarsDragon.BTN_X_PRESS) == 0) && mKey[6] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, mState);
            mKey[6] = 1;
        }

        if (((temp[0] & UsbKeyConfigStarsDragon.BTN_Y_PRESS) != 0) && mKey[7] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X, 0, mState);
            mKey[7] = 0;
        } else if (((temp[0] & UsbKeyConfigStarsDragon.BTN_Y_PRESS) == 0) && mKey[7] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, mState);
            mKey[7] = 1;
        }

        if (((temp[0] & UsbKeyConfigStarsDragon.BTN_L1_PRESS)!= 0) && mKey[8] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L1, 0, mState);
            mKey[8] = 0;
        } else if (((temp[0] & UsbKeyConfigStarsDragon.BTN_L1_PRESS)== 0) && mKey[8] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, mState);
            mKey[8] = 1;
        }

        if (((temp[0] & UsbKeyConfigStarsDragon.BTN_R1_PRESS) != 0) && mKey[9] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1, 0, mState);
            mKey[9] = 0;
        } else if (((temp[0] & UsbKeyConfigStarsDragon.BTN_R1_PRESS) == 0) && mKey[9] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, mState);
            mKey[9] = 1;
        }

        if (((temp[0] & UsbKeyConfigStarsDragon.BTN_L2_PRESS)!= 0) && mKey[10] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L2, 0, mState);
            mKey[10] = 0;
        } else if (((temp[0] & UsbKeyConfigStarsDragon.BTN_L2_PRESS) == 0) && mKey[10] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, mState);
            mKey[10] = 1;
        }
        if (((temp[0] & UsbKeyConfigStarsDragon.BTN_R2_PRESS) != 0) && mKey[11] != 0) {
            broadcastKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R2, 0, mState);
            mKey[11] = 0;
        } else if (((temp[0] & UsbKeyConfigStarsDragon.BTN_R2_PRESS) == 0) && mKey[11] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, mState);
            mKey[11] = 1;
        }

        // This button has no mKey tracking; mHomePressed makes the home screen start once per
        // press.
        boolean homeDown = ((temp[1] & UsbKeyConfigStarsDragon.BTN_HOME_PRESS)& UsbKeyConfigStarsDragon.BTN_HOME_PRESS) != 0;
        if (homeDown && !mHomePressed) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
			// Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(i);
		}
        // Assigned on every report, pressed or not, so the next report compares against this one.
        mHomePressed = homeDown;
    }

    /**
     * Also clears lt2 and rt2. mAxis, mOldAxis and the trigger mKey slots keep their values.
     */
    @Override
    public void resetAxisValue() {
        lx = 0;
        ly = 0;
        rx = 0;
        ry = 0;
        lt = 0;
        rt = 0;
        lt2 = 0;
        rt2 = 0;
        resetOriginalValue();
    }

}
