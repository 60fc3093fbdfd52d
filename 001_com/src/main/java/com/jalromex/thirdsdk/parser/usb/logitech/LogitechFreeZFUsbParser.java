/*
 * Turns each raw report from a Logitech Free ZF USB pad into key and motion broadcasts through the
 * JoystickDataHandler base. After the base ParserData runs, this class reads the inherited temp
 * buffer and len. For a report of at least 20 bytes it runs parseKeyCode before parsAxisValue, and
 * a len of -1 calls resetOldKeyEvents instead. Button state lives in the inherited mKey slots and
 * axis state in mAxis and mOldAxis, and both persist across reports, so a key or axis is broadcast
 * only when it changes. The sticks are read as digital, so each axis reports only -1, 0 or 1.
 */
package com.jalromex.thirdsdk.parser.usb.logitech;

import android.content.Context;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.thirdsdk.parser.usb.betop.UsbKeyConfigLTBETOP;
import com.global.AppShareApplication;

import java.util.Arrays;

/**
 * Logitech Free ZF USB 手柄数据解析类
 */
public class LogitechFreeZFUsbParser extends JoystickDataHandler
{

    @Override
    public void ParserData(DeviceState state)
    {
        super.ParserData(state);
        // Integer division makes len / 20 > 0 true only for len of 20 or more, so shorter reports,
        // 0 and -1 (since -1 / 20 is 0) are not parsed.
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
     * Maps a left-stick value already shifted by -127 (range -127..128) to an axis step: 128 (raw
     * 255) gives -1, -127 (raw 0) gives 1, and every other value, including partial deflection,
     * gives 0.
     */
    private float getNewAxisValue(int value)
    {
        float newValues = 0.00f;

        switch (value)
        {
            case 128:
                newValues = -1.00f;
                break;
            case 0:

                break;
            case -127:
                newValues = 1.00f;
                break;
            default:
                break;
        }
        return newValues;
    }

    /**
     * Same step mapping for the right stick, whose values are shifted by -128 (range -128..127):
     * 127 (raw 255) gives -1, -128 (raw 0) gives 1, and anything else gives 0.
     */
    private float getNewAxisValue2(int value)
    {
        float newValues = 0.00f;

        switch (value)
        {
            case 127:
                newValues = -1.00f;
                break;
            case 0:

                break;
            case -128:
                newValues = 1.00f;
                break;
            default:
                break;
        }
        return newValues;
    }

    public void parsAxisValue(DeviceState state)
    {
        lx0 = (temp[3] & 0xFF);
        ly0 = (temp[4] & 0xFF);
        rx0 = (temp[5] & 0xFF);
        ry0 = (temp[6] & 0xFF);

        // The left stick is centred by 127 and the right by 128 to match the case values in the
        // two mapping methods, so changing one offset without the other breaks the mapping.
        lx0 = lx0 - 127;
        ly0 = ly0 - 127;
        rx0 = rx0 - 128;
        ry0 = ry0 - 128;

        // Negation flips the mapped sign, so on every axis raw 0 ends as -1 and raw 255 as 1. For
        // example, raw lx 255 becomes 128, maps to -1, and gives lx = 1.
        lx = -getNewAxisValue(lx0);
        ly = -getNewAxisValue(ly0);
        rx = -getNewAxisValue2(rx0);
        ry = -getNewAxisValue2(ry0);

        // Only the four stick slots are written; this parser never writes the trigger slots 4 and
        // 5.
        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;

        // Motion is broadcast only when some entry differs from the last broadcast copy, which is
        // then refreshed, so a repeated report sends nothing.
        if (!Arrays.equals(mAxis, mOldAxis))
        {
            broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision,state);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
        resetOriginalValue();
    }

    /**
     * Each button has an mKey slot that turns 0 when value 0 is sent for a set bit and 1 when
     * value 1 is sent for a clear bit. A branch fires only when the slot disagrees with the
     * report, so each transition goes out once. The D-pad uses mKey[0..3] with codes 19-22, the
     * face and shoulder buttons use mKey[4..11], and L3, R3, Start and Back use mKey[12..15].
     */
    public void parseKeyCode(Context context, DeviceState state)
    {
        // temp[2] 低四位为方向键帽子值
        if (mKey[0] == 0 && mKey[3] == 0)
        {
            // When up and right are both held and the hat is no longer 1, both are released; the
            // next three blocks do the same for up-left (7), down-right (3) and down-left (5).
            // These blocks run before the single-direction checks, so moving from hat 1 to hat 0
            // sends releases for up and right and then a fresh up press.
            if ((temp[2] & 0x0F) != 1)
            {
                broadcastKey(1, 19, 1,state);
                mKey[0] = 1;
                broadcastKey(1, 22, 1,state);
                mKey[3] = 1;
            }

        }
        if (mKey[0] == 0 && mKey[2] == 0)
        {
            if ((temp[2] & 0x0F) != 7)
            {
                broadcastKey(1, 19, 1,state);
                mKey[0] = 1;
                broadcastKey(1, 21, 1, state);
                mKey[2] = 1;
            }

        }
        if (mKey[1] == 0 && mKey[3] == 0)
        {
            if ((temp[2] & 0x0F) != 3)
            {
                broadcastKey(1, 20, 1, state);
                mKey[1] = 1;
                broadcastKey(1, 22, 1, state);
                mKey[3] = 1;
            }

        }
        if (mKey[1] == 0 && mKey[2] == 0)
        {
            if ((temp[2] & 0x0F) != 5)
            {
                broadcastKey(1, 20, 1, state);
                mKey[1] = 1;
                broadcastKey(1, 21, 1, state);
                mKey[2] = 1;
            }
        }
        // Hat 0, 7 or 1 sends the up press once, guarded by mKey[0]. Hat 8 releases up.
        if (((temp[2] & 0x0F) == 0 || (temp[2] & 0x0F) == 7
                || (temp[2] & 0x0F) == 1) && mKey[0] != 0)
        {
            broadcastKey(1, 19, 0,state);
            mKey[0] = 0;
        }
        else if ((temp[2] & 0x0F) == 8 && mKey[0] != 1)
        {
            broadcastKey(1, 19, 1,state);
            mKey[0] = 1;
        }
        // Down is also pressed for hat 5 or 3, all guarded by mKey[1]. Hat 8 releases it.
        if (((temp[2] ^ 0x0F) != 0 && (temp[2] & UsbKeyConfigLOGITECHFREEZF.BTN_DOWN_PRESS) != 0
                && (temp[2] & UsbKeyConfigLOGITECHFREEZF.BTN_LEFT_PRESS) != UsbKeyConfigLTBETOP.BTN_LEFT_PRESS
                || (temp[2] & 0x0F) == 5
                || (temp[2] & 0x0F) == 3) && mKey[1] != 0)
        {
            broadcastKey(1, 20, 0,state);
            mKey[1] = 0;
        }
        else if ((temp[2] & 0x0F) == 8 && mKey[1] != 1)
        {
            broadcastKey(1, 20, 1,state);
            mKey[1] = 1;
        }

        // Left is also pressed, once, for hat 5 or 7. Hat 8 releases it.
        if (((temp[2] ^ 0x0F) != 0 && (temp[2] & 0x0F) != 15
                && (temp[2] & UsbKeyConfigLOGITECHFREEZF.BTN_LEFT_PRESS) != 0
                && (temp[2] & UsbKeyConfigLOGITECHFREEZF.BTN_LEFT_PRESS) == UsbKeyConfigLTBETOP.BTN_LEFT_PRESS
                || (temp[2] & 0x0F) == 5
                || (temp[2] & 0x0F) == 7) && mKey[2] != 0)
        {
            broadcastKey(1, 21, 0,state);
            mKey[2] = 0;
        }
        else if ((temp[2] & 0x0F) == 8 && mKey[2] != 1)
        {
            broadcastKey(1, 21, 1,state);
            mKey[2] = 1;
        }
        // Right is also pressed, once, for hat 1 or 3. Hat 8 releases it.
        if (((temp[2] ^ 0x0F) != 0 && (temp[2] & UsbKeyConfigLOGITECHFREEZF.BTN_RIGHT_PRESS) != 0
                && (temp[2] & UsbKeyConfigLOGITECHFREEZF.BTN_LEFT_PRESS) != UsbKeyConfigLTBETOP.BTN_LEFT_PRESS
                || (temp[2] & 0x0F) == 1
                || (temp[2] & 0x0F) == 3) && mKey[3] != 0)
        {
            broadcastKey(1, 22, 0,state);
            mKey[3] = 0;
        }
        else if ((temp[2] & 0x0F) == 8 && mKey[3] != 1)
        {
            broadcastKey(1, 22, 1,state);
            mKey[3] = 1;
        }
        // L3, R3, Start and Back are bits of temp[1] and use key codes 106 to 109. A set bit sends
        // value 0 and a clear bit sends value 1.
        if ((temp[1] & UsbKeyConfigLOGITECHFREEZF.BTN_L3_PRESS) != 0 && mKey[12] != 0)
        {
            broadcastKey(1, 106, 0,state);
            mKey[12] = 0;
        }
        else if ((temp[1] & UsbKeyConfigLOGITECHFREEZF.BTN_L3_PRESS) == 0 && mKey[12] != 1)
        {
            broadcastKey(1, 106, 1,state);
            mKey[12] = 1;
        }

        if ((temp[1] & UsbKeyConfigLOGITECHFREEZF.BTN_R3_PRESS) != 0 && mKey[13] != 0)
        {
            broadcastKey(1, 107, 0,state);
            mKey[13] = 0;
        }
        else if ((temp[1] & UsbKeyConfigLOGITECHFREEZF.BTN_R3_PRESS) == 0 && mKey[13] != 1)
        {
            broadcastKey(1, 107, 1,state);
            mKey[13] = 1;
        }

        if ((temp[1] & UsbKeyConfigLOGITECHFREEZF.BTN_START_PRESS) != 0 && mKey[14] != 0)
        {
            broadcastKey(1, 108, 0,state);
            mKey[14] = 0;
            // Start also zeros lx..rt here, but parsAxisValue runs after parseKeyCode in
            // ParserData and recomputes them from the same report.
            resetAxisValue();
        }
        else if ((temp[1] & UsbKeyConfigLOGITECHFREEZF.BTN_START_PRESS) == 0 && mKey[14] != 1)
        {
            broadcastKey(1, 108, 1,state);
            mKey[14] = 1;
        }
        if ((temp[1] & UsbKeyConfigLOGITECHFREEZF.BTN_BACK_PRESS) != 0 && mKey[15] != 0)
        {
            broadcastKey(1, 109, 0,state);
            mKey[15] = 0;
        }
        else if ((temp[1] & UsbKeyConfigLOGITECHFREEZF.BTN_BACK_PRESS) == 0 && mKey[15] != 1)
        {
            broadcastKey(1, 109, 1,state);
            mKey[15] = 1;
        }

        // Face, shoulder and trigger buttons are bits of temp[0]. Here the A bit sends code 97, B
        // sends 96, X sends 100 and Y sends 99, which are the opposite pairs to those in
        // LogitechUsbParser.
        if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_A_PRESS) != 0 && mKey[4] != 0)
        {
            broadcastKey(1, 97, 0,state);
            mKey[4] = 0;
        }
        else if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_A_PRESS) == 0 && mKey[4] != 1)
        {
            broadcastKey(1, 97, 1,state);
            mKey[4] = 1;
        }

        if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_B_PRESS) != 0 && mKey[5] != 0)
        {
            broadcastKey(1, 96, 0,state);
            mKey[5] = 0;
        }
        else if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_B_PRESS) == 0 && mKey[5] != 1)
        {
            broadcastKey(1, 96, 1,state);
            mKey[5] = 1;
        }

        if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_X_PRESS) != 0 && mKey[6] != 0)
        {
            broadcastKey(1, 100, 0,state);
            mKey[6] = 0;
        }
        else if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_X_PRESS) == 0 && mKey[6] != 1)
        {
            broadcastKey(1, 100, 1,state);
            mKey[6] = 1;
        }

        if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_Y_PRESS) != 0 && mKey[7] != 0)
        {
            broadcastKey(1, 99, 0,state);
            mKey[7] = 0;
        }
        else if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_Y_PRESS) == 0 && mKey[7] != 1)
        {
            broadcastKey(1, 99, 1,state);
            mKey[7] = 1;
        }

        if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_L1_PRESS) != 0 && mKey[8] != 0)
        {
            broadcastKey(1, 102, 0,state);
            mKey[8] = 0;
        }
        else if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_L1_PRESS) == 0 && mKey[8] != 1)
        {
            broadcastKey(1, 102, 1,state);
            mKey[8] = 1;
        }

        if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_R1_PRESS) != 0 && mKey[9] != 0)
        {
            broadcastKey(1, 103, 0,state);
            mKey[9] = 0;
        }
        else if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_R1_PRESS) == 0 && mKey[9] != 1)
        {
            broadcastKey(1, 103, 1,state);
            mKey[9] = 1;
        }

        if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_L2_PRESS) != 0 && mKey[10] != 0)
        {
            broadcastKey(1, 104, 0,state);
            mKey[10] = 0;
        }
        else if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_L2_PRESS) == 0 && mKey[10] != 1)
        {
            broadcastKey(1, 104, 1,state);
            mKey[10] = 1;
        }

        if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_R2_PRESS) != 0 && mKey[11] != 0)
        {
            broadcastKey(1, 105, 0,state);
            mKey[11] = 0;
        }
        else if ((temp[0] & UsbKeyConfigLOGITECHFREEZF.BTN_R2_PRESS) == 0 && mKey[11] != 1)
        {
            broadcastKey(1, 105, 1,state);
            mKey[11] = 1;
        }
    }

    /**
     * Zeros the six axis fields and leaves mAxis and mOldAxis alone, so nothing is broadcast from
     * here; the next parsAxisValue compares fresh values against the last broadcast copy.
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
