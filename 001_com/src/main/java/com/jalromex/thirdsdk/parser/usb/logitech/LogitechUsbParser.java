/*
 * Turns each raw report from a Logitech USB pad into key and motion broadcasts through the
 * JoystickDataHandler base, with analog sticks and triggers. After the base ParserData runs, a
 * report of 20 or more bytes goes through parseKeyCode and then parsAxisValue, both reading the
 * inherited temp buffer. A len of -1 calls resetOldKeyEvents instead. The mKey slots remember the
 * last value sent for each button and mOldAxis the last axis vector, so only changes are
 * broadcast. The home button does not get a key event; it starts the Android home screen through
 * an intent.
 */
package com.jalromex.thirdsdk.parser.usb.logitech;

import android.content.Context;
import android.content.Intent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;

import java.util.Arrays;

/**
 * Logitech USB 手柄数据解析类
 */
public class LogitechUsbParser extends JoystickDataHandler
{
    /**
     * Because the field is static, one flag is shared by every instance of this parser. It records
     * that the home intent was already started for the current press.
     */
    private static boolean mHomeDown = false;

    @Override
    public void ParserData(DeviceState state)
    {
        super.ParserData(state);
        if (len / 20 > 0)
        {
            parseKeyCode(AppShareApplication.getAppContext(), state);
            parsAxisValue(state);
        }
        if (len == -1)
        {
            resetOldKeyEvents();
        }
    }

    /**
     * Reads a stick byte (0..255) around zero. Values 1..127 map to value/127, so 64 gives 0.504
     * and 127 gives exactly 1. Values 128..255 map to (value-255)/127, so 128 gives -1, 200 gives
     * -0.433 and 255 gives 0. Zero stays 0.
     */
    private float getNewAxisValue(int value)
    {
        float newValues = 0.00f;

        switch (value)
        {
            case 127:
                newValues = 1.00f;
                break;
            case 0:

                break;
            case 128:
                newValues = -1;
                break;
            default:
                if ((value > 127 && value <= 255))
                {
                    newValues = value - 255;
                    newValues = newValues / 127;
                }
                else if ((value > 0 && value <= 127))
                {
                    newValues = (float) value / 127;
                }
                break;
        }
        return newValues;
    }

    /**
     * Scales a trigger byte linearly to 0..1 as value/255, so 128 gives 0.502. The ends 0 and 255
     * are special-cased to exactly 0 and 1, the values the trigger key tests in parsAxisValue
     * compare against.
     */
    private float getNewLTRTAxisValue(int value)
    {
        float newValues = 0.00f;

        switch (value)
        {
            case 0:

                break;

            case 255:
                newValues = 1;
                break;
            default:
                newValues = (float) value / 255;
                break;
        }
        return newValues;
    }

    public void parsAxisValue(DeviceState state)
    {
        // Triggers are bytes 4 and 5, and the stick axes come from the odd bytes 7, 9, 11 and 13.
        lt0 = (temp[4] & 0xFF);
        rt0 = (temp[5] & 0xFF);
        lx0 = (temp[7] & 0xFF);
        ly0 = (temp[9] & 0xFF);
        rx0 = (temp[11] & 0xFF);
        ry0 = (temp[13] & 0xFF);

        lx = getNewAxisValue(lx0);
        // The Y axes are negated, so raw 127 gives -1 and raw 128 gives 1, while the X axes keep
        // the mapped sign.
        ly = -getNewAxisValue(ly0);
        rx = getNewAxisValue(rx0);
        ry = -getNewAxisValue(ry0);
        lt = getNewLTRTAxisValue(lt0);
        rt = getNewLTRTAxisValue(rt0);

        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;
        mAxis[4] = lt;
        mAxis[5] = rt;
        // 扳机按键
        if (lt == 1 && mKey[10] != 0)
        {
            // The trigger key is pressed only at full pull (raw 255, lt exactly 1) and released
            // only at raw 0. Values in between leave mKey[10] and the key state unchanged, and R2
            // below works the same way with mKey[11].
            broadcastKey(1, 104, 0,state);
            mKey[10] = 0;
        }
        else if (lt == 0 && mKey[10] != 1)
        {
            broadcastKey(1, 104, 1,state);
            mKey[10] = 1;
        }
        if (rt == 1 && mKey[11] != 0)
        {
            broadcastKey(1, 105, 0,state);
            mKey[11] = 0;
        }
        else if (rt == 0 && mKey[11] != 1)
        {
            broadcastKey(1, 105, 1,state);
            mKey[11] = 1;
        }

        // All six slots are filled here, so trigger movement also causes a motion broadcast, and
        // the copy keeps mOldAxis as the last vector sent.
        if (!Arrays.equals(mAxis, mOldAxis))
        {
            broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision,state);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
        resetOriginalValue();

    }

    /**
     * D-pad, L3, R3, Start and Back are separate bits of temp[2], while A, B, X, Y, L1, R1 and
     * Home are bits of temp[3]. For each mKey button, a set bit sends value 0 once and a clear bit
     * sends value 1 once. The A bit sends 96, B sends 97, X sends 99 and Y sends 100.
     */
    public void parseKeyCode(Context context, DeviceState state)
    {
        if ((temp[2] & UsbKeyConfigLOGITECH.BTN_UP_PRESS) != 0 && mKey[0] != 0)
        {
            broadcastKey(1, 19, 0,state);
            mKey[0] = 0;
        }
        else if ((temp[2] & UsbKeyConfigLOGITECH.BTN_UP_PRESS) == 0 && mKey[0] != 1)
        {
            broadcastKey(1, 19, 1,state);
            mKey[0] = 1;
        }

        if ((temp[2] & UsbKeyConfigLOGITECH.BTN_DOWN_PRESS) != 0 && mKey[1] != 0)
        {
            broadcastKey(1, 20, 0,state);
            mKey[1] = 0;
        }
        else if ((temp[2] & UsbKeyConfigLOGITECH.BTN_DOWN_PRESS) == 0 && mKey[1] != 1)
        {
            broadcastKey(1, 20, 1,state);
            mKey[1] = 1;
        }

        if ((temp[2] & UsbKeyConfigLOGITECH.BTN_LEFT_PRESS) != 0 && mKey[2] != 0)
        {
            broadcastKey(1, 21, 0,state);
            mKey[2] = 0;
        }
        else if ((temp[2] & UsbKeyConfigLOGITECH.BTN_LEFT_PRESS) == 0 && mKey[2] != 1)
        {
            broadcastKey(1, 21, 1,state);
            mKey[2] = 1;
        }
        if ((temp[2] & UsbKeyConfigLOGITECH.BTN_RIGHT_PRESS) != 0 && mKey[3] != 0)
        {
            broadcastKey(1, 22, 0,state);
            mKey[3] = 0;
        }
        else if ((temp[2] & UsbKeyConfigLOGITECH.BTN_RIGHT_PRESS) == 0 && mKey[3] != 1)
        {
            broadcastKey(1, 22, 1,state);
            mKey[3] = 1;
        }

        if ((temp[2] & UsbKeyConfigLOGITECH.BTN_L3_PRESS) != 0 && mKey[12] != 0)
        {
            broadcastKey(1, 106, 0,state);
            mKey[12] = 0;
        }
        else if ((temp[2] & UsbKeyConfigLOGITECH.BTN_L3_PRESS) == 0 && mKey[12] != 1)
        {
            broadcastKey(1, 106, 1,state);
            mKey[12] = 1;
        }

        if ((temp[2] & UsbKeyConfigLOGITECH.BTN_R3_PRESS) != 0 && mKey[13] != 0)
        {
            broadcastKey(1, 107, 0,state);
            mKey[13] = 0;
        }
        else if ((temp[2] & UsbKeyConfigLOGITECH.BTN_R3_PRESS) == 0 && mKey[13] != 1)
        {
            broadcastKey(1, 107, 1,state);
            mKey[13] = 1;
        }

        if ((temp[2] & UsbKeyConfigLOGITECH.BTN_START_PRESS) != 0 && mKey[14] != 0)
        {
            broadcastKey(1, 108, 0,state);
            mKey[14] = 0;
            // Start also zeros the axis fields here, and parsAxisValue then recomputes them from
            // this same report.
            resetAxisValue();
        }
        else if ((temp[2] & UsbKeyConfigLOGITECH.BTN_START_PRESS) == 0 && mKey[14] != 1)
        {
            broadcastKey(1, 108, 1,state);
            mKey[14] = 1;
        }
        if ((temp[2] & UsbKeyConfigLOGITECH.BTN_BACK_PRESS) != 0 && mKey[15] != 0)
        {
            broadcastKey(1, 109, 0,state);
            mKey[15] = 0;
        }
        else if ((temp[2] & UsbKeyConfigLOGITECH.BTN_BACK_PRESS) == 0 && mKey[15] != 1)
        {
            broadcastKey(1, 109, 1,state);
            mKey[15] = 1;
        }

        if ((temp[3] & UsbKeyConfigLOGITECH.BTN_A_PRESS) != 0 && mKey[4] != 0)
        {
            broadcastKey(1, 96, 0,state);
            mKey[4] = 0;
        }
        else if ((temp[3] & UsbKeyConfigLOGITECH.BTN_A_PRESS) == 0 && mKey[4] != 1)
        {
            broadcastKey(1, 96, 1,state);
            mKey[4] = 1;
        }

        if ((temp[3] & UsbKeyConfigLOGITECH.BTN_B_PRESS) != 0 && mKey[5] != 0)
        {
            broadcastKey(1, 97, 0,state);
            mKey[5] = 0;
        }
        else if ((temp[3] & UsbKeyConfigLOGITECH.BTN_B_PRESS) == 0 && mKey[5] != 1)
        {
            broadcastKey(1, 97, 1,state);
            mKey[5] = 1;
        }

        if ((temp[3] & UsbKeyConfigLOGITECH.BTN_X_PRESS) != 0 && mKey[6] != 0)
        {
            broadcastKey(1, 99, 0,state);
            mKey[6] = 0;
        }
        else if ((temp[3] & UsbKeyConfigLOGITECH.BTN_X_PRESS) == 0 && mKey[6] != 1)
        {
            broadcastKey(1, 99, 1,state);
            mKey[6] = 1;
        }

        if ((temp[3] & UsbKeyConfigLOGITECH.BTN_Y_PRESS) != 0 && mKey[7] != 0)
        {
            broadcastKey(1, 100, 0,state);
            mKey[7] = 0;
        }
        else if ((temp[3] & UsbKeyConfigLOGITECH.BTN_Y_PRESS) == 0 && mKey[7] != 1)
        {
            broadcastKey(1, 100, 1,state);
            mKey[7] = 1;
        }

        if ((temp[3] & UsbKeyConfigLOGITECH.BTN_L1_PRESS) != 0 && mKey[8] != 0)
        {
            broadcastKey(1, 102, 0,state);
            mKey[8] = 0;
        }
        else if ((temp[3] & UsbKeyConfigLOGITECH.BTN_L1_PRESS) == 0 && mKey[8] != 1)
        {
            broadcastKey(1, 102, 1,state);
            mKey[8] = 1;
        }

        if ((temp[3] & UsbKeyConfigLOGITECH.BTN_R1_PRESS) != 0 && mKey[9] != 0)
        {
            broadcastKey(1, 103, 0,state);
            mKey[9] = 0;
        }
        else if ((temp[3] & UsbKeyConfigLOGITECH.BTN_R1_PRESS) == 0 && mKey[9] != 1)
        {
            broadcastKey(1, 103, 1,state);
            mKey[9] = 1;
        }

        // Home has no mKey slot. mHomeDown makes the home intent start once per press.
        if ((temp[3] & UsbKeyConfigLOGITECH.BTN_HOME_PRESS) != 0 && !mHomeDown)
        {
            mHomeDown = true;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK. The context here is the one ParserData takes from
            // AppShareApplication.getAppContext().
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
        }
        else if ((temp[3] & UsbKeyConfigLOGITECH.BTN_HOME_PRESS) == 0)
        {
            // Clearing the flag on release lets the next press start the intent again, while a
            // button held across many reports starts it only once.
            mHomeDown = false;
        }
    }

    /**
     * Zeros the six axis fields only; mAxis and mOldAxis keep the last broadcast vector for the
     * next comparison.
     */
    @Override
    public void resetAxisValue()
    {
        lx = 0.00f;
        ly = 0.00f;
        rx = 0.00f;
        ry = 0.00f;
        lt = 0.00f;
        rt = 0.00f;

        resetOriginalValue();
    }

}
