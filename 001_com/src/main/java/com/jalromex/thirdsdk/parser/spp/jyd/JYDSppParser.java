/*
 * Decodes SPP packets made of 17-byte records, one per joystick, into key and axis events.
 * ParserData splits temp into len/17 records. For each record, handleKeyCode4JYDSpp checks change
 * flags in bytes 12 and 13 against state bits in bytes 10 and 11 to send presses and releases.
 * Bytes 4..7 are then read as raw stick values. recalculateAixsValue maps those values to -1..1
 * with returnX4JYDSpp, inverts the Y axes, and broadcasts the six axes when they differ from the
 * last broadcast. Every record writes the same mKey and mAxis arrays.
 */
package com.jalromex.thirdsdk.parser.spp.jyd;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;

import java.util.Arrays;

public class JYDSppParser extends JoystickDataHandler {

    /**
     * index selects the record, so every byte offset below is index * 17 plus a fixed position;
     * for index 1, the first change byte is temp[29]. Bits in byte 12 pair with the same bits in
     * byte 10, and bits in byte 13 pair with byte 11, using the masks in KeyCodeVaule4JYDSpp.
     */
    private void handleKeyCode4JYDSpp(int index, DeviceState deviceState) {
        // A button is examined only when its bit is set in the change byte (0x80 in byte 12 for
        // up); without that bit, its state bit is not read.
        if ((temp[12 + index * 17] & KeyCodeVaule4JYDSpp.BTN_UP_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {
            // A set state bit sends a release and clears the mKey slot. A clear state bit sends a
            // press only if mKey does not already show the button pressed, so a held button
            // flagged again is not re-sent, while a release is sent on every flagged report.
            if ((temp[10 + index * 17] & KeyCodeVaule4JYDSpp.BTN_UP_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // 十字方向键：上 松开
                broadcastKey(1, 19, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[0] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[0] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // 十字方向键：上
                broadcastKey(1, 19, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[0] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        // Down uses bit 0x40, and the same pattern follows for left 0x20 and right 0x10, each with
        // its own mKey slot from 1 to 3.
        if ((temp[12 + index * 17] & KeyCodeVaule4JYDSpp.BTN_DOWN_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[10 + index * 17] & KeyCodeVaule4JYDSpp.BTN_DOWN_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // 十字方向键：下 松开
                broadcastKey(1, 20, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[1] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[1] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // 十字方向键：下
                broadcastKey(1, 20, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[1] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        if ((temp[12 + index * 17] & KeyCodeVaule4JYDSpp.BTN_LEFT_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[10 + index * 17] & KeyCodeVaule4JYDSpp.BTN_LEFT_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // 十字方向键：左 松开
                broadcastKey(1, 21, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[2] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[2] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // 十字方向键：左
                broadcastKey(1, 21, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[2] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        if ((temp[12 + index * 17] & KeyCodeVaule4JYDSpp.BTN_RIGHT_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[10 + index * 17] & KeyCodeVaule4JYDSpp.BTN_RIGHT_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // 十字方向键：右 松开
                broadcastKey(1, 22, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[3] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[3] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // 十字方向键：右
                broadcastKey(1, 22, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[3] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        // The face buttons use the low four bits of bytes 10 and 12: A 0x08, X 0x04, Y 0x02, B
        // 0x01.
        if ((temp[12 + index * 17] & KeyCodeVaule4JYDSpp.BTN_A_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[10 + index * 17] & KeyCodeVaule4JYDSpp.BTN_A_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // A键 松开
                broadcastKey(1, 96, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[4] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[4] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // A键
                broadcastKey(1, 96, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[4] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        // X writes mKey[6] and Y writes mKey[7], while B below writes mKey[5], so the mKey slot
        // order differs from the bit order.
        if ((temp[12 + index * 17] & KeyCodeVaule4JYDSpp.BTN_X_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[10 + index * 17] & KeyCodeVaule4JYDSpp.BTN_X_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // X键 松开
                broadcastKey(1, 99, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[6] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[6] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // X键
                broadcastKey(1, 99, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[6] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        if ((temp[12 + index * 17] & KeyCodeVaule4JYDSpp.BTN_Y_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[10 + index * 17] & KeyCodeVaule4JYDSpp.BTN_Y_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // Y键 松开
                broadcastKey(1, 100, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[7] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[7] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // Y键
                broadcastKey(1, 100, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[7] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        if ((temp[12 + index * 17] & KeyCodeVaule4JYDSpp.BTN_B_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[10 + index * 17] & KeyCodeVaule4JYDSpp.BTN_B_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // B键 松开
                broadcastKey(1, 97, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[5] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[5] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED){
                // B键
                broadcastKey(1, 97, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[5] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        // From here the change byte is 13 and the state byte is 11, for L1 0x80, BL2 0x40, R1
        // 0x20, BR2 0x10, SELECT 0x08, HOME 0x04 and START 0x02.
        if ((temp[13 + index * 17] & KeyCodeVaule4JYDSpp.BTN_L1_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[11 + index * 17] & KeyCodeVaule4JYDSpp.BTN_L1_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // 左肩按键 松开
                broadcastKey(1, 102, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[8] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[8] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // 左肩按键
                broadcastKey(1, 102, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[8] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        // BL2 and BR2 keep their state in mKey[12] and mKey[13], not in the slots next to L1 and
        // R1.
        if ((temp[13 + index * 17] & KeyCodeVaule4JYDSpp.BTN_BL2_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[11 + index * 17] & KeyCodeVaule4JYDSpp.BTN_BL2_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // 左trigger按键 松开
                broadcastKey(1, 104, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[12] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[12] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // 左trigger按键
                broadcastKey(1, 104, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[12] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        if ((temp[13 + index * 17] & KeyCodeVaule4JYDSpp.BTN_R1_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {

            if ((temp[11 + index * 17] & KeyCodeVaule4JYDSpp.BTN_R1_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // 右肩按键 松开
                broadcastKey(1, 103, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,deviceState);
                mKey[9] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[9] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // 右肩按键
                broadcastKey(1, 103, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,deviceState);
                mKey[9] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        if ((temp[13 + index * 17] & KeyCodeVaule4JYDSpp.BTN_BR2_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {
            if ((temp[11 + index * 17] & KeyCodeVaule4JYDSpp.BTN_BR2_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // 右trigger按键 松开
                broadcastKey(1, 105, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[13] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[13] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // 右trigger按键
                broadcastKey(1, 105, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[13] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        if ((temp[13 + index * 17] & KeyCodeVaule4JYDSpp.BTN_SELECT_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {
            if ((temp[11 + index * 17] & KeyCodeVaule4JYDSpp.BTN_SELECT_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // SELECT键 松开
                broadcastKey(1, 109, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[15] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[15] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // SELECT键
                broadcastKey(1, 109, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[15] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }

        // HOME键不做处理
        if ((temp[13 + index * 17] & KeyCodeVaule4JYDSpp.BTN_HOME_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {
            if ((temp[11 + index * 17] & KeyCodeVaule4JYDSpp.BTN_HOME_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
            }
        }

        if ((temp[13 + index * 17] & KeyCodeVaule4JYDSpp.BTN_START_CHG_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_NO_CHG) {
            if ((temp[11 + index * 17] & KeyCodeVaule4JYDSpp.BTN_START_STATE) != KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED) {
                // START键 松开
                broadcastKey(1, 108, KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED,
                        deviceState);
                mKey[14] = KeyCodeVaule4JYDSpp.BTN_STATE_RELEASED;
            } else if (mKey[14] != KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED) {
                // START键
                broadcastKey(1, 108, KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED,
                        deviceState);
                mKey[14] = KeyCodeVaule4JYDSpp.BTN_STATE_PRESSED;
            }
        }
    }

    /**
     * 重新计算 x y 值
     */
    private void recalculateAixsValue(DeviceState deviceState) {
        // Y values are negated after mapping, so a raw ly0 of 64 maps to about 0.50 and ly becomes
        // about -0.50.
        lx = returnX4JYDSpp(lx0);
        ly = -(returnX4JYDSpp(ly0));
        rx = returnX4JYDSpp(rx0);
        ry = -(returnX4JYDSpp(ry0));

		
        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;
        // lt and rt are copied as they stand; nothing in this class writes them.
        mAxis[4] = lt;
        mAxis[5] = rt;

        // Only a change against mOldAxis is broadcast, and mOldAxis then takes all six values, so
        // a record with unchanged sticks sends no motion.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis,
                    PRECISION, mPrecision, deviceState);
            System.arraycopy(mAxis, 0, mOldAxis,
                    0, 6);
        }

        // The inherited resetOriginalValue runs after every recalculation, whether or not a motion
        // was sent.
        resetOriginalValue();
    }

    /**
     * 将0-255区间的Axis值(按有符号字节解释),映射到-1---1浮点数
     */
    private float returnX4JYDSpp(int x) {
        // Reads the raw byte as signed and scales by 127. Examples: 64 gives 64/127 ≈ 0.50, 127
        // gives 1, 0 gives 0, 128 gives -1 (held to the range), 200 gives -(256-200)/127 ≈ -0.44,
        // and 255 gives -1/127. Values outside 0..255 return 0.
        float x1 = 0f;

        // TRIGAXIS_MAX_VALUE + 1 is 256, so raw 128..255 is read as the negative number x - 256
        // and divided by 127; Math.max keeps 128, whose magnitude is 128, at -1.
        if (x > KeyCodeVaule4JYDSpp.JOYAXIS_MAX_VALUE
                && x <= KeyCodeVaule4JYDSpp.TRIGAXIS_MAX_VALUE) {
            x1 = Math.max(-1f, -(((float) (KeyCodeVaule4JYDSpp.TRIGAXIS_MAX_VALUE + 1 - x)) / ((float) KeyCodeVaule4JYDSpp.JOYAXIS_MAX_VALUE)));
        } else if (x > KeyCodeVaule4JYDSpp.JOYAXIS_DEFAULT_VALUE
                && x < KeyCodeVaule4JYDSpp.JOYAXIS_MAX_VALUE) {
            // Raw 1..126 scales directly to 1/127..126/127.
            x1 = ((float) x) / ((float) KeyCodeVaule4JYDSpp.JOYAXIS_MAX_VALUE);
        } else if (x == KeyCodeVaule4JYDSpp.JOYAXIS_DEFAULT_VALUE) {
            x1 = KeyCodeVaule4JYDSpp.JOYAXIS_DEFAULT_VALUE;
        } else if (x == KeyCodeVaule4JYDSpp.JOYAXIS_MAX_VALUE) {
            x1 = 1;
        } else if (x == KeyCodeVaule4JYDSpp.TRIGAXIS_MAX_VALUE) {
            x1 = -1;
        }

        return x1;
    }

    @Override
    public void ParserData(DeviceState deviceState) {
        super.ParserData(deviceState);

        // Bytes after the last full record are ignored: len 40 gives 2 records at offsets 0 and
        // 17, and bytes 34..39 are not read. A len below 17 does nothing, not even an axis
        // broadcast.
        int joystickNumber = len / 17;
        if (joystickNumber > 0) {
            for (int index = 0; index <= joystickNumber - 1; index++) {
                // A record's buttons are sent before its sticks, and each record gets its own axis
                // recalculation.
                handleKeyCode4JYDSpp(index, deviceState);
                // Bytes 4..7 of the record hold lx, ly, rx and ry; & 0xff turns each into 0..255
                // before returnX4JYDSpp reads it as a signed value.
                lx0 = (temp[4 + index * 17] & 0xff);
                ly0 = (temp[5 + index * 17] & 0xff);
                rx0 = (temp[6 + index * 17] & 0xff);
                ry0 = (temp[7 + index * 17] & 0xff);


                // Runs once per record, so a buffer with two records can send two motion
                // broadcasts in one call.
                recalculateAixsValue(deviceState);
            }
        }

    }

}
