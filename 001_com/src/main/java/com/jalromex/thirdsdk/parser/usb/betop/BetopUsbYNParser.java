/*
 * Turns each report byte buffer for this gamepad into key and motion broadcasts for one stick and
 * the buttons. ParserData calls the base ParserData, then for len of at least 20 runs parseKeyCode
 * before parsAxisValue, and on len -1 calls resetOldKeyEvents. parseKeyCode reads a d-pad nibble
 * and button bits from temp[5] and temp[6]. It keeps the last value sent for each key in mKey, so
 * a key is broadcast only when that value changes. parsAxisValue scales bytes 2 and 3 into x and y
 * and broadcasts only when mAxis differs from mOldAxis.
 */
package com.jalromex.thirdsdk.parser.usb.betop;

import android.content.Context;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

/**
 * Writes only mAxis[0] and mAxis[1], so the other entries keep the values they already had. mKey
 * slots 0 to 15 have the same layout as in BetopUsbSYParser, but several slots send different
 * codes.
 */
public class BetopUsbYNParser extends JoystickDataHandler {

    /**
     * 处理新的光感数据
     *
     * @param originalAxisData
     */
    private float getNewAxisValue(int originalAxisData) {
        // Values below 0 are divided by 127 and values above 0 by 128, with the sign flipped.
        // Every non-zero input is scaled, -4 included: -4 gives 4/127, about 0.031.
        float newAxisValue = 0f;
        if (originalAxisData != 0) {
            if (originalAxisData == 128) {
                newAxisValue = -1.0f;
            } else if (originalAxisData == -127) {
                newAxisValue = 1.0f;
            } else {
                // The inclusive bounds never take effect, since -127 and 128 are matched above.
                // Input outside -127..128 returns 0.
                if (originalAxisData < 0 && originalAxisData >= -127) {
                    newAxisValue = -originalAxisData / 127f;
                }
                if (originalAxisData > 0 && originalAxisData <= 128) {
                    newAxisValue = -originalAxisData / 128f;
                }
            }
        }
        return newAxisValue;
    }

    @Override
    public void ParserData(DeviceState deviceState) {
        super.ParserData(deviceState);
        // True only for len of 20 or more. len -1 divides to 0 and reaches only the key-event
        // reset below.
        if (len / 20 > 0) {
            parseKeyCode(AppShareApplication.getInstance(), deviceState);
            parsAxisValue(deviceState);
        }
        if (len == -1) {
            resetOldKeyEvents();
        }
    }

    /**
     * Zeroes the stick and trigger floats but not mAxis or mOldAxis. ParserData runs parsAxisValue
     * right after parseKeyCode, so after START lx and ly are computed again from the same report.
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

    public void parsAxisValue(DeviceState deviceState) {
        // 遥感
        lx0 = (temp[2] & 0xff) - 127;
        ly0 = (temp[3] & 0xff) - 127;

        lx = -getNewAxisValue(lx0);
        ly = -getNewAxisValue(ly0);

        // 遥感待发广播
        mAxis[0] = lx;
        mAxis[1] = ly;
        // Compares all of mAxis, including entries this parser never writes. After a broadcast it
        // copies six entries into mOldAxis, so an unchanged stick is not sent again.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, deviceState);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
        resetOriginalValue();

    }

    /**
     * 根据返回的原始值,确定按下哪一个按键
     */

    public void parseKeyCode(Context context, DeviceState deviceState) {
        //----------------------------------安卓接收的键值---------------------------------------
        // 键值为 Android KeyEvent 键码: 19-22 方向键 上/下/左/右, 96-109 手柄按键

        //组合按键1 上右
        if (mKey[0] == 0 && mKey[3] == 0
                && (temp[5] & 0x0f) != 1) {
            // Releases up and right together when both were last sent 0 and the nibble is no
            // longer 1. The single-direction blocks below then send 0 again for any key still
            // held, for example up when the nibble moves from 1 to 0.
            broadcastKey(1, 19, 1, deviceState);
            mKey[0] = 1;
            broadcastKey(1, 22, 1, deviceState);
            mKey[3] = 1;
        }
        //组合按键2 上左
        if (mKey[0] == 0 && mKey[2] == 0
                && (temp[5] & 0x0f) != 7) {
            broadcastKey(1, 19, 1, deviceState);
            mKey[0] = 1;
            broadcastKey(1, 21, 1, deviceState);
            mKey[2] = 1;
        }
        //组合按键3 下右
        if (mKey[1] == 0 && mKey[3] == 0
                && (temp[5] & 0x0f) != 3) {
            broadcastKey(1, 20, 1, deviceState);
            mKey[1] = 1;
            broadcastKey(1, 22, 1, deviceState);
            mKey[3] = 1;
        }
        //组合按键4 下左
        if (mKey[1] == 0 && mKey[2] == 0
                && (temp[5] & 0x0f) != 5) {
            broadcastKey(1, 20, 1, deviceState);
            mKey[1] = 1;
            broadcastKey(1, 21, 1, deviceState);
            mKey[2] = 1;
        }

        // 方向键向上
        if ((((temp[5] & 0x0f) == 0x00)
                || (temp[5] & 0x0f) == 7
                || (temp[5] & 0x0f) == 1) && mKey[0] != 0) {
            // Diagonals 7 and 1 also press, once, and up is released only on nibble 15.
            broadcastKey(1, 19, 0, deviceState);
            // Storing 0 blocks repeats on identical reports and lets the combo blocks see up as
            // held.
            mKey[0] = 0;
        } else if ((temp[5] & 0x0f) == 15 && mKey[0] != 1) {
            broadcastKey(1, 19, 1, deviceState);
            mKey[0] = 1;
        }
        // 方向键向下
        if ((((temp[5] ^ 0x0f) != 0 && (temp[5] & UsbKeyConfigYNBETOP.BTN_DOWN_PRESS) != 0 && (temp[5] & UsbKeyConfigYNBETOP.BTN_LEFT_PRESS) != UsbKeyConfigYNBETOP.BTN_LEFT_PRESS)
                || (temp[5] & 0x0f) == 5
                || (temp[5] & 0x0f) == 3) && mKey[1] != 0) {
            // Diagonals 5 and 3 also press, once.
            broadcastKey(1, 20, 0, deviceState);
            mKey[1] = 0;
        } else if ((temp[5] & 0x0f) == 15 && mKey[1] != 1) {
            broadcastKey(1, 20, 1, deviceState);
            mKey[1] = 1;
        }


        // 方向键向左
        if ((((temp[5] ^ 0x0f) != 0 && (temp[5] & 0x0f) != 15 && (temp[5] & UsbKeyConfigYNBETOP.BTN_LEFT_PRESS) != 0 && (temp[5] & UsbKeyConfigYNBETOP.BTN_LEFT_PRESS) == UsbKeyConfigYNBETOP.BTN_LEFT_PRESS)
                || (temp[5] & 0x0f) == 5
                || (temp[5] & 0x0f) == 7) && mKey[2] != 0) {
            broadcastKey(1, 21, 0, deviceState);
            mKey[2] = 0;
        } else if ((temp[5] & 0x0f) == 15 && mKey[2] != 1) {
            // Nibble 15 is excluded from the first left clause, so a centred d-pad can only take
            // this 1 branch.
            broadcastKey(1, 21, 1, deviceState);
            mKey[2] = 1;
        }
        // 方向键向右
        if ((((temp[5] ^ 0x0f) != 0 && (temp[5] & UsbKeyConfigYNBETOP.BTN_RIGHT_PRESS) != 0 && (temp[5] & UsbKeyConfigYNBETOP.BTN_LEFT_PRESS) != UsbKeyConfigLTBETOP.BTN_LEFT_PRESS)
                || (temp[5] & 0x0f) == 1
                || (temp[5] & 0x0f) == 3) && mKey[3] != 0) {
            // Right is sent 0 on diagonals 1 and 3 or when the bit test passes. It returns to 1
            // only on nibble 15.
            broadcastKey(1, 22, 0, deviceState);
            mKey[3] = 0;
        } else if ((temp[5] & 0x0f) == 15 && mKey[3] != 1) {
            broadcastKey(1, 22, 1, deviceState);
            mKey[3] = 1;
        }


        // Each temp[6] bit sends 0 and stores 0 while set, and sends 1 and stores 1 while clear.
        // The mKey check skips the broadcast when the bit has not changed.
        if ((temp[6] & UsbKeyConfigYNBETOP.BTN_L3_PRESS) != 0 && mKey[12] != 0) {
            broadcastKey(1, 106, 0, deviceState);
            mKey[12] = 0;
        } else if ((temp[6] & UsbKeyConfigYNBETOP.BTN_L3_PRESS) == 0 && mKey[12] != 1) {
            broadcastKey(1, 106, 1, deviceState);
            mKey[12] = 1;
        }
        if ((temp[6] & UsbKeyConfigYNBETOP.BTN_R3_PRESS) != 0 && mKey[13] != 0) {
            broadcastKey(1, 107, 0, deviceState);
            mKey[13] = 0;
        } else if ((temp[6] & UsbKeyConfigYNBETOP.BTN_R3_PRESS) == 0
                && mKey[13] != 1) {
            broadcastKey(1, 107, 1, deviceState);
            mKey[13] = 1;
        }
        if ((temp[6] & UsbKeyConfigYNBETOP.BTN_START_PRESS) != 0
                && mKey[14] != 0) {
            // Codes here differ from the slot names: START 105, BACK 104, Y 108, L1 100, R1 109,
            // L2 103 and R2 102. A, B, X, L3 and R3 send 96, 97, 99, 106 and 107.
            broadcastKey(1, 105, 0, deviceState);
            mKey[14] = 0;
            //按下START按键是,复位遥杆位置
            resetAxisValue();
        } else if ((temp[6] & UsbKeyConfigYNBETOP.BTN_START_PRESS) == 0
                && mKey[14] != 1) {
            broadcastKey(1, 105, 1, deviceState);
            mKey[14] = 1;
        }
        if ((temp[6] & UsbKeyConfigYNBETOP.BTN_BACK_PRESS) != 0
                && mKey[15] != 0) {
            broadcastKey(1, 104, 0, deviceState);
            mKey[15] = 0;
        } else if ((temp[6] & UsbKeyConfigYNBETOP.BTN_BACK_PRESS) == 0
                && mKey[15] != 1) {
            broadcastKey(1, 104, 1, deviceState);
            mKey[15] = 1;
        }
        // The 0 branch needs a set high-nibble bit plus the named constant. The 1 branch tests a
        // literal bit: 0x40 for A, 0x20 for B, 0x80 for X and 0x10 for Y.
        if (((temp[5] & 0xf0) != 0 && (temp[5] & UsbKeyConfigYNBETOP.BTN_A_PRESS) != 0 && mKey[4] != 0)) {
            broadcastKey(1, 96, 0, deviceState);
            mKey[4] = 0;
        } else if ((temp[5] & 0x40) == 0 && mKey[4] != 1) {
            broadcastKey(1, 96, 1, deviceState);
            mKey[4] = 1;
        }
        if (((temp[5] & 0xf0) != 0 && (temp[5] & UsbKeyConfigYNBETOP.BTN_B_PRESS) != 0 && mKey[5] != 0)) {
            broadcastKey(1, 97, 0, deviceState);
            mKey[5] = 0;
        } else if ((temp[5] & 0x20) == 0 && mKey[5] != 1) {
            broadcastKey(1, 97, 1, deviceState);
            mKey[5] = 1;
        }
        if (((temp[5] & 0xf0) != 0 && (temp[5] & UsbKeyConfigYNBETOP.BTN_X_PRESS) != 0 && mKey[6] != 0)) {
            broadcastKey(1, 99, 0, deviceState);
            mKey[6] = 0;
        } else if ((temp[5] & 0x80) == 0 && mKey[6] != 1) {
            broadcastKey(1, 99, 1, deviceState);
            mKey[6] = 1;
        }
        if (((temp[5] & 0xf0) != 0 && (temp[5] & UsbKeyConfigYNBETOP.BTN_Y_PRESS) != 0 && mKey[7] != 0)) {
            broadcastKey(1, 108, 0, deviceState);
            mKey[7] = 0;
        } else if ((temp[5] & 0x10) == 0 && mKey[7] != 1) {
            broadcastKey(1, 108, 1, deviceState);
            mKey[7] = 1;
        }
        // The shoulder bits follow the same rule in their own slots 8 to 11, so several can change
        // in one report and each sends once.
        if ((temp[6] & UsbKeyConfigYNBETOP.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
            broadcastKey(1, 100, 0, deviceState);
            mKey[8] = 0;
        } else if ((temp[6] & UsbKeyConfigYNBETOP.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
            broadcastKey(1, 100, 1, deviceState);
            mKey[8] = 1;
        }
        if ((temp[6] & UsbKeyConfigYNBETOP.BTN_R1_PRESS) != 0 && mKey[9] != 0) {
            broadcastKey(1, 109, 0, deviceState);
            mKey[9] = 0;
        } else if ((temp[6] & UsbKeyConfigYNBETOP.BTN_R1_PRESS) == 0
                && mKey[9] != 1) {
            broadcastKey(1, 109, 1, deviceState);
            mKey[9] = 1;
        }
        if ((temp[6] & UsbKeyConfigYNBETOP.BTN_L2_PRESS) != 0 && mKey[10] != 0) {
            broadcastKey(1, 103, 0, deviceState);
            mKey[10] = 0;
        } else if ((temp[6] & UsbKeyConfigYNBETOP.BTN_L2_PRESS) == 0
                && mKey[10] != 1) {
            broadcastKey(1, 103, 1, deviceState);
            mKey[10] = 1;
        }
        // R2 is the last key checked. The method leaves the axes untouched, and ParserData handles
        // them next through parsAxisValue.
        if ((temp[6] & UsbKeyConfigYNBETOP.BTN_R2_PRESS) != 0 && mKey[11] != 0) {
            broadcastKey(1, 102, 0, deviceState);
            mKey[11] = 0;
        } else if ((temp[6] & UsbKeyConfigYNBETOP.BTN_R2_PRESS) == 0
                && mKey[11] != 1) {
            broadcastKey(1, 102, 1, deviceState);
            mKey[11] = 1;
        }


    }
}
