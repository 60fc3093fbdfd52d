/*
 * Turns raw USB input reports from a gamepad into key and motion broadcasts, using the state it
 * inherits from JoystickDataHandler. ParserData lets the superclass run first. Once a report of at
 * least 15 bytes is in temp, it decodes buttons before sticks; a length of -1 instead resets
 * earlier key events. Each mKey slot mirrors the last state broadcast for that key, so key events
 * go out only when a state changes. Stick positions are scaled to floats in mAxis and broadcast
 * only when they differ from mOldAxis.
 */
package com.jalromex.thirdsdk.parser.usb.laishida;

import android.content.Context;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

public class StarsTLUsbParser extends JoystickDataHandler {

    /**
     * Maps a centred signed value (-128..127) to a float with its sign flipped and a scale of
     * 1/128, for example -64 gives 0.5 and 64 gives -0.5. 127 is clamped to exactly -1 so both
     * ends reach full travel, and values outside -128..128 fall through and give 0.
     */
    private float getNewAxisValue(int value) {
        float newValue = 0f;

        switch (value) {
            case 0:
                newValue = 0f;
                break;
            case -128:
                newValue = 1f;
                break;
            case 127:
                newValue = -1f;
                break;
            default:
                if (value < 0 && value >= -128) {
                    newValue = -value / 128f;
                }
                if (value > 0 && value <= 128) {
                    newValue = -value / 128f;
                }
                break;
        }

        return newValue;
    }

    @Override
    public void ParserData(DeviceState usbState) {
        super.ParserData(usbState);
        // Integer division makes this true for any len of 15 or more; shorter or negative lengths
        // skip decoding, for example len 14 gives 0.
        if (len / 15 > 0) {
            parseKeyCode(AppShareApplication.getAppContext(), usbState);
            parsAxisValue(usbState);
        }
        // A length of -1 is handled apart from short reads: it clears previous key events instead
        // of decoding.
        if (len == -1) {
            resetOldKeyEvents();
        }
    }

    /**
     * Each stick byte is recentred by subtracting 128 and scaled, then negated again here, so the
     * two sign flips cancel: raw byte 0 gives -1, 192 gives 0.5 and 255 gives 1. Byte 4 feeds rx
     * and byte 3 feeds ry.
     */
    public void parsAxisValue(DeviceState usbState) {

        // 解析轴值
        lx0 = ((temp[1] & 0xFF) - 128);
        ly0 = ((temp[2] & 0xFF) - 128);
        rx0 = ((temp[4] & 0xFF) - 128);
        ry0 = ((temp[3] & 0xFF) - 128);

        lx = -getNewAxisValue(lx0);
        ly = -getNewAxisValue(ly0);
        rx = -getNewAxisValue(rx0);
        ry = -getNewAxisValue(ry0);

        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;
        // Motion is broadcast only on change. Six floats are copied into mOldAxis, so both arrays
        // need at least six slots, and slots 4 and 5 are copied as they stand because this method
        // does not write them.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, usbState);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
        // Runs after every call, whether or not anything was broadcast.
        resetOriginalValue();
    }

    /**
     * The low nibble of byte 5 is a hat value: 0 is centred, 1, 3, 5 and 7 are up, right, down and
     * left, and 2, 4, 6 and 8 are the diagonals between them. The high nibble of byte 5 and all of
     * byte 6 are button bits, and each mKey slot holds the state last broadcast for its key.
     */
    public void parseKeyCode(Context context, DeviceState usbState) {

        // 方向键事件：松开不在当前斜向上的成对按键
        if (mKey[0] == 0 && mKey[3] == 0) {
            // When both keys of a diagonal pair are at state 0 and the hat has left that diagonal,
            // both are sent state 1 first. For example, going from 2 to 1 sends 19 and 22 with
            // state 1, then the up block below sends 19 with state 0 again.
            if ((temp[5] & 0x0F) != 2) {
                broadcastKey(1, 19, 1, usbState);
                mKey[0] = 1;

                broadcastKey(1, 22, 1, usbState);
                mKey[3] = 1;
            }

        }

        if (mKey[0] == 0 && mKey[2] == 0) {
            if ((temp[5] & 0x0F) != 8) {
                broadcastKey(1, 19, 1, usbState);
                mKey[0] = 1;

                broadcastKey(1, 21, 1, usbState);
                mKey[2] = 1;
            }

        }

        if (mKey[1] == 0 && mKey[3] == 0) {
            // BTN_DOWN_PRESS2 is 4, the down-right diagonal, the same 4 used by the down and right
            // blocks below.
            if ((temp[5] & 0x0F) != UsbKeyConfigStarsTL.BTN_DOWN_PRESS2) {
                broadcastKey(1, 20, 1, usbState);
                mKey[1] = 1;

                broadcastKey(1, 22, 1, usbState);
                mKey[3] = 1;
            }

        }

        if (mKey[1] == 0 && mKey[2] == 0) {
            if ((temp[5] & 0x0F) != 6) {
                broadcastKey(1, 20, 1, usbState);
                mKey[1] = 1;

                broadcastKey(1, 21, 1, usbState);
                mKey[2] = 1;
            }

        }


        // Each direction goes to state 0 when the hat shows it alone or on either neighbouring
        // diagonal; the else branch sends state 1 only when the hat is centred at 0.
        if (((temp[5] & 0x0F) == UsbKeyConfigStarsTL.BTN_UP_PRESS || (temp[5] & 0x0F) == 8
                || (temp[5] & 0x0F) == 2) && mKey[0] != 0) {
            broadcastKey(1, 19, 0, usbState);
            mKey[0] = 0;
        } else if ((temp[5] & 0x0F) == 0 && mKey[0] != 1) {
            broadcastKey(1, 19, 1, usbState);
            mKey[0] = 1;
        }

        if (((temp[5] & 0x0F) == UsbKeyConfigStarsTL.BTN_DOWN_PRESS || (temp[5] & 0x0F) == 6
                || (temp[5] & 0x0F) == 4) && mKey[1] != 0) {
            broadcastKey(1, 20, 0, usbState);
            mKey[1] = 0;
        } else if ((temp[5] & 0x0F) == 0 && mKey[1] != 1) {
            broadcastKey(1, 20, 1, usbState);
            mKey[1] = 1;
        }

        if (((temp[5] & 0x0F) == UsbKeyConfigStarsTL.BTN_LEFT_PRESS || (temp[5] & 0x0F) == 6
                || (temp[5] & 0x0F) == 8) && mKey[2] != 0) {
            broadcastKey(1, 21, 0, usbState);
            mKey[2] = 0;
        } else if ((temp[5] & 0x0F) == 0 && mKey[2] != 1) {
            broadcastKey(1, 21, 1, usbState);
            mKey[2] = 1;
        }

        if (((temp[5] & 0x0F) == UsbKeyConfigStarsTL.BTN_RIGHT_PRESS || (temp[5] & 0x0F) == 2
                || (temp[5] & 0x0F) == 4) && mKey[3] != 0) {
            broadcastKey(1, 22, 0, usbState);
            mKey[3] = 0;
        } else if ((temp[5] & 0x0F) == 0 && mKey[3] != 1) {
            broadcastKey(1, 22, 1, usbState);
            mKey[3] = 1;
        }

        // Every button follows one pattern: a set bit with a slot not already 0 sends state 0, and
        // a clear bit with a slot not already 1 sends state 1, so each change is sent once.
        if ((temp[6] & UsbKeyConfigStarsTL.BTN_L3_PRESS) != 0 && mKey[12] != 0) {
            broadcastKey(1, 106, 0, usbState);
            mKey[12] = 0;
        } else if ((temp[6] & UsbKeyConfigStarsTL.BTN_L3_PRESS) == 0 && mKey[12] != 1) {
            broadcastKey(1, 106, 1, usbState);
            mKey[12] = 1;
        }

        if ((temp[6] & UsbKeyConfigStarsTL.BTN_R3_PRESS) != 0 && mKey[13] != 0) {
            broadcastKey(1, 107, 0, usbState);
            mKey[13] = 0;
        } else if ((temp[6] & UsbKeyConfigStarsTL.BTN_R3_PRESS) == 0 && mKey[13] != 1) {
            broadcastKey(1, 107, 1, usbState);
            mKey[13] = 1;
        }
        if ((temp[6] & UsbKeyConfigStarsTL.BTN_START_PRESS) != 0 && mKey[14] != 0) {
            broadcastKey(1, 108, 0, usbState);
            mKey[14] = 0;
            // Pressing start also zeroes the stick and trigger fields through the override below.
            resetAxisValue();
        }else if ((temp[6] & UsbKeyConfigStarsTL.BTN_START_PRESS) == 0 && mKey[14] != 1) {
            broadcastKey(1, 108, 1, usbState);
            mKey[14] = 1;
        }
        if ((temp[6] & UsbKeyConfigStarsTL.BTN_BACK_PRESS) != 0 && mKey[15] != 0) {
            broadcastKey(1, 109, 0, usbState);
            mKey[15] = 0;
        } else if ((temp[6] & UsbKeyConfigStarsTL.BTN_BACK_PRESS) == 0 && mKey[15] != 1) {
            broadcastKey(1, 109, 1, usbState);
            mKey[15] = 1;
        }

        // A, B, X and Y are high-nibble bits of byte 5, which shares that byte with the hat value,
        // so these masks must stay outside 0x0F.
        if ((temp[5] & UsbKeyConfigStarsTL.BTN_A_PRESS) != 0 && mKey[4] != 0) {
            broadcastKey(1, 97, 0, usbState);
            mKey[4] = 0;
        } else if ((temp[5] & UsbKeyConfigStarsTL.BTN_A_PRESS) == 0 && mKey[4] != 1) {
            broadcastKey(1, 97, 1, usbState);
            mKey[4] = 1;
        }

        if ((temp[5] & UsbKeyConfigStarsTL.BTN_B_PRESS) != 0 && mKey[5] != 0) {
            broadcastKey(1, 96, 0, usbState);
            mKey[5] = 0;
        } else if ((temp[5] & UsbKeyConfigStarsTL.BTN_B_PRESS) == 0 && mKey[5] != 1) {
            broadcastKey(1, 96, 1, usbState);
            mKey[5] = 1;
        }

        if ((temp[5] & UsbKeyConfigStarsTL.BTN_X_PRESS) != 0 && mKey[6] != 0) {
            broadcastKey(1, 100, 0, usbState);
            mKey[6] = 0;
        } else if ((temp[5] & UsbKeyConfigStarsTL.BTN_X_PRESS) == 0 && mKey[6] != 1) {
            broadcastKey(1, 100, 1, usbState);
            mKey[6] = 1;
        }

        if ((temp[5] & UsbKeyConfigStarsTL.BTN_Y_PRESS) != 0 && mKey[7] != 0) {
            broadcastKey(1, 99, 0, usbState);
            mKey[7] = 0;
        } else if ((temp[5] & UsbKeyConfigStarsTL.BTN_Y_PRESS) == 0 && mKey[7] != 1) {
            broadcastKey(1, 99, 1, usbState);
            mKey[7] = 1;
        }

        if ((temp[6] & UsbKeyConfigStarsTL.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
            broadcastKey(1, 102, 0, usbState);
            mKey[8] = 0;
        } else if ((temp[6] & UsbKeyConfigStarsTL.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
            broadcastKey(1, 102, 1, usbState);
            mKey[8] = 1;
        }


        if ((temp[6] & UsbKeyConfigStarsTL.BTN_R1_PRESS) != 0 && mKey[9] != 0) {
            broadcastKey(1, 103, 0, usbState);
            mKey[9] = 0;
        } else if ((temp[6] & UsbKeyConfigStarsTL.BTN_R1_PRESS) == 0 && mKey[9] != 1) {
            broadcastKey(1, 103, 1, usbState);
            mKey[9] = 1;
        }

        if ((temp[6] & UsbKeyConfigStarsTL.BTN_L2_PRESS) != 0 && mKey[10] != 0) {
            broadcastKey(1, 104, 0, usbState);
            mKey[10] = 0;
        } else if ((temp[6] & UsbKeyConfigStarsTL.BTN_L2_PRESS) == 0 && mKey[10] != 1) {
            broadcastKey(1, 104, 1, usbState);
            mKey[10] = 1;
        }

        if ((temp[6] & UsbKeyConfigStarsTL.BTN_R2_PRESS) != 0 && mKey[11] != 0) {
            broadcastKey(1, 105, 0, usbState);
            mKey[11] = 0;
        } else if ((temp[6] & UsbKeyConfigStarsTL.BTN_R2_PRESS) == 0 && mKey[11] != 1) {
            broadcastKey(1, 105, 1, usbState);
            mKey[11] = 1;
        }
    }

    /**
     * Clears the stick and trigger fields, then calls resetOriginalValue. mAxis and mOldAxis are
     * not touched, so the next report is still compared against the last broadcast values.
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
