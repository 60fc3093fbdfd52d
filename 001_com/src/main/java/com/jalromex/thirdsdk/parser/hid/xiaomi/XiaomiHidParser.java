/*
 * Decodes 20-byte gamepad reports into Android key and motion broadcasts. ParserData splits the
 * buffer read after the superclass call into reports and converts the stick and trigger bytes to
 * floats through recalculateAixsValue. It passes each of the three key bytes to its handler only
 * when the byte differs from the one stored for the same player. The handlers compare the stored
 * byte with the new one and call broadcastKey, using the mKey flags so that the value-1 broadcast
 * for a key is sent once until a value-0 broadcast clears it. Previous key bytes are kept per
 * player in static maps, shared by every instance.
 */
package com.jalromex.thirdsdk.parser.hid.xiaomi;

import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;

import java.util.Arrays;
import java.util.HashMap;

public class XiaomiHidParser extends JoystickDataHandler {
    /**
     * Static, so one copy is shared by every parser instance; ParserData overwrites these for each
     * report, and the per-player history lives in the maps below.
     */
    public static int oldKey1 = -255;
    public static int oldKey2 = -255;
    public static int oldKey3 = -255;
    public static int newKey1 = -255;
    public static int newKey2 = -255;
    public static int newKey3 = -255;

    /**
     * Previous key byte for each player, keyed by playerOrder and written at the end of each
     * report in ParserData.
     */
    public static HashMap oldKey1Map = new HashMap();
    public static HashMap oldKey2Map = new HashMap();
    public static HashMap oldKey3Map = new HashMap();

    static {
        // Seeds players 1 to 4 with 0; a playerOrder outside that range finds no entry, and
        // unboxing the null result into an int throws NullPointerException.
        for (int i = 1; i <= 4; i++) {

            oldKey1Map.put(i, 0);
            oldKey2Map.put(i, 0);
            oldKey3Map.put(i, 0);
        }

    }

    /**
     * Zeroes only the float axis fields; mAxis and mOldAxis keep their values until
     * recalculateAixsValue next rewrites them.
     */
    @Override
    public void resetAxisValue() {
        lx = 0.0F;
        ly = 0.0F;
        rx = 0.0F;
        ry = 0.0F;
        lt = 0.0F;
        rt = 0.0F;
    }

    //解析手柄的数据
    private void handleKeyCode4HidGamePad2(DeviceState ds) {
        // Byte from the previous report for this player; ParserData stores newKey2 only after this
        // method returns, so old and new differ here.
        oldKey2 = (Integer) oldKey2Map.get(playerOrder);
        /********************key2 LEFT锁定*******************/
        if ((oldKey2 & KeyCode4XiaoMiHid.BTN_LEFT_P) != 0
                && (newKey2 & KeyCode4XiaoMiHid.BTN_LEFT_P) == 0
                && mKey[12] == 0) {
            // Reached when the LEFT_P bit was set in the previous byte, is clear now, and mKey[12]
            // is 0; setting the flag stops this value-1 broadcast from repeating until a value-0
            // broadcast clears it.
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, ds);
            mKey[12] = 1;
        }
        /********************key2 RIGHT锁定*******************/
        if ((oldKey2 & KeyCode4XiaoMiHid.BTN_RIGHT_P) != 0
                && (newKey2 & KeyCode4XiaoMiHid.BTN_RIGHT_P) == 0
                && mKey[13] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, ds);
            mKey[13] = 1;
        }
        /********************key2 SEL锁定*******************/
        if ((oldKey2 & KeyCode4XiaoMiHid.BTN_SEL) != 0
                && mKey[15] == 0
                && (newKey2 & KeyCode4XiaoMiHid.BTN_SEL) == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, ds);
            mKey[15] = 1;
        }

        /********************key2 STA锁定*******************/
        if ((oldKey2 & KeyCode4XiaoMiHid.BTN_START) != 0
                && mKey[14] == 0
                && (newKey2 & KeyCode4XiaoMiHid.BTN_START) == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, ds);
            mKey[14] = 1;
        }


        /*******************处理除3锁定外的释放的key2的值**********************/
        boolean isHandle = false;
        // A byte holding exactly one known bit is handled here; any other non-zero byte, such as
        // SEL with START (4 | 8 = 12), falls to the per-bit checks below.
        switch (newKey2) {
            case KeyCode4XiaoMiHid.BTN_RIGHT_P:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, ds);
                mKey[13] = 0;
                isHandle = true;
                break;
            case KeyCode4XiaoMiHid.BTN_LEFT_P:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, ds);
                mKey[12] = 0;
                isHandle = true;
                break;
            case KeyCode4XiaoMiHid.BTN_START:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, ds);
                mKey[14] = 0;
                // The START value-0 broadcast also zeroes the float axis fields.
                resetAxisValue();
                isHandle = true;
                break;
            case KeyCode4XiaoMiHid.BTN_SEL:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, ds);
                mKey[15] = 0;
                isHandle = true;
                break;
        }

        // A byte of 0 (KEY2_DEFAULT) sends nothing; otherwise each set bit sends value 0 for its
        // key and clears its flag.
        if (!isHandle && newKey2 != KeyCode4XiaoMiHid.KEY2_DEFAULT) {
            if ((newKey2 & KeyCode4XiaoMiHid.BTN_LEFT_P) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, ds);
                mKey[12] = 0;
            }
            if ((newKey2 & KeyCode4XiaoMiHid.BTN_RIGHT_P) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, ds);
                mKey[13] = 0;
            }
            if ((newKey2 & KeyCode4XiaoMiHid.BTN_SEL) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, ds);
                mKey[15] = 0;
            }

            if ((newKey2 & KeyCode4XiaoMiHid.BTN_START) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, ds);
                mKey[14] = 0;
                resetAxisValue();
            }
        }

    }

    //解析手柄的数据
    private void handleKeyCode4HidGamePad3(DeviceState ds) {
        // Previous D-pad value for this player; the first half of the method works on it, the
        // second half on newKey3.
        oldKey3 = (Integer) oldKey3Map.get(playerOrder);


        // Value 7 is LEFT_UP: both UP and LEFT get value 1, and only when neither flag is set.
        if (7 == oldKey3 && mKey[0] == 0 && mKey[2] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, ds);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, ds);
            mKey[2] = 1;
        }

        if (KeyCode4XiaoMiHid.RIGHT_UP_VALUE == oldKey3 && mKey[0] == 0 && mKey[3] == 0) {//上右
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, ds);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, ds);
            mKey[3] = 1;
        }

        if (KeyCode4XiaoMiHid.LEFT_DOWN_VALUE == oldKey3 && mKey[1] == 0 && mKey[2] == 0) {//下左
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, ds);
            mKey[2] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, ds);
            mKey[1] = 1;
        }

        if (KeyCode4XiaoMiHid.RIGHT_DOWN_VALUE == oldKey3 && mKey[1] == 0 && mKey[3] == 0) {//下右
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, ds);
            mKey[3] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, ds);
            mKey[1] = 1;
        }

        // The single-direction checks compare UP by equality and the other directions by bit mask
        // against the old value; each is guarded by its own flag, so a key already sent by a
        // diagonal block above is not sent twice.
        if (KeyCode4XiaoMiHid.UP_VALUE == oldKey3 && mKey[0] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, ds);
            mKey[0] = 1;
        }
        if ((KeyCode4XiaoMiHid.DOWN_VALUE & oldKey3) != 0 && mKey[1] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, ds);
            mKey[1] = 1;
        }
        if ((KeyCode4XiaoMiHid.LEFT_VALUE & oldKey3) != 0 && mKey[2] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, ds);
            mKey[2] = 1;
        }
        if ((KeyCode4XiaoMiHid.RIGHT_VALUE & oldKey3) != 0 && mKey[3] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, ds);
            mKey[3] = 1;
        }



    /*******************处理释放的key3的值**********************/
        boolean isHandle = false;

        // An exact direction 0 to 7 sends value 0 for the one or two keys it names, e.g.
        // RIGHT_DOWN (3) clears RIGHT and DOWN.
        switch (newKey3) {
            case KeyCode4XiaoMiHid.UP_VALUE:
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, ds);
                mKey[0] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.RIGHT_UP_VALUE:
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, ds);
                mKey[0] = 0;
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, ds);
                mKey[3] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.RIGHT_VALUE:
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, ds);
                mKey[3] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.RIGHT_DOWN_VALUE:
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, ds);
                mKey[3] = 0;
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, ds);
                mKey[1] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.DOWN_VALUE:
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, ds);
                mKey[1] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.LEFT_DOWN_VALUE:
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, ds);
                mKey[2] = 0;
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, ds);
                mKey[1] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.LEFT_VALUE:
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, ds);
                mKey[2] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.LEFT_UP_VALUE:
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, ds);
                mKey[0] = 0;
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, ds);
                mKey[2] = 0;
                isHandle = true;
                break;
        }

        // The switch covers every value from 0 to 7, so this runs only for other values; 15
        // (KEY3_DEFAULT) sends nothing.
        if (!isHandle && newKey3 != KeyCode4XiaoMiHid.KEY3_DEFAULT) {

            if (newKey3 == KeyCode4XiaoMiHid.UP_VALUE) {
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, ds);
                mKey[0] = 0;
            }
            if ((newKey3 & KeyCode4XiaoMiHid.DOWN_VALUE) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, ds);
                mKey[1] = 0;
            }
            if ((newKey3 & KeyCode4XiaoMiHid.LEFT_VALUE) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, ds);
                mKey[2] = 0;
            }
            if ((newKey3 & KeyCode4XiaoMiHid.RIGHT_VALUE) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, ds);
                mKey[3] = 0;
            }
        }
    }

    //解析手柄的数据
    private void handleKeyCode4XiaoMiHidGamePad1(DeviceState ds) {
        // Previous first key byte for this player, read before ParserData stores the new one.
        oldKey1 = (Integer) oldKey1Map.get(playerOrder);
        if ((oldKey1 & KeyCode4XiaoMiHid.BTN_A) != 0
                && (newKey1 & KeyCode4XiaoMiHid.BTN_A) == 0
                && mKey[4] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, ds);
            mKey[4] = 1;
        }

        if ((oldKey1 & KeyCode4XiaoMiHid.BTN_B) != 0
                && (newKey1 & KeyCode4XiaoMiHid.BTN_B) == 0
                && mKey[5] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, ds);
            mKey[5] = 1;
        }

        if ((oldKey1 & KeyCode4XiaoMiHid.BTN_X) != 0
                && (newKey1 & KeyCode4XiaoMiHid.BTN_X) == 0
                && mKey[6] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, ds);
            mKey[6] = 1;
        }

        if ((oldKey1 & KeyCode4XiaoMiHid.BTN_Y) != 0
                && (newKey1 & KeyCode4XiaoMiHid.BTN_Y) == 0
                && mKey[7] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, ds);
            mKey[7] = 1;
        }

        if ((oldKey1 & KeyCode4XiaoMiHid.BTN_L1) != 0
                && (newKey1 & KeyCode4XiaoMiHid.BTN_L1) == 0
                && mKey[8] == 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, ds);
            mKey[8] = 1;
        }
        if ((oldKey1 & KeyCode4XiaoMiHid.BTN_R1) != 0
                && (newKey1 & KeyCode4XiaoMiHid.BTN_R1) == 0
                && mKey[9] == 0) {
            // With the byte read signed, BTN_R1 (-128) masks bit 7 like any other bit: -128 & -128
            // is non-zero.
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, ds);
            mKey[9] = 1;
        }

        boolean isHandle = false;
        // Only a byte equal to one mask is matched; with R1 and A together the byte is -127, no
        // case matches, and the checks below send A (-127 & 1 = 1) and R1 (-127 & -128 = -128).
        switch (newKey1) {
            case KeyCode4XiaoMiHid.BTN_A:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, ds);
                mKey[4] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.BTN_B:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, ds);
                mKey[5] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.BTN_X:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, ds);
                mKey[6] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.BTN_Y:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, ds);
                mKey[7] = 0;
                isHandle = true;
                break;

            case KeyCode4XiaoMiHid.BTN_L1:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, ds);
                mKey[8] = 0;
                isHandle = true;
                break;
            case KeyCode4XiaoMiHid.BTN_R1:
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, ds);
                mKey[9] = 0;
                isHandle = true;
                break;
        }

        // A byte of 0 (KEY1_DEFAULT) sends nothing.
        if (!isHandle && newKey1 != KeyCode4XiaoMiHid.KEY1_DEFAULT) {
            if ((newKey1 & KeyCode4XiaoMiHid.BTN_A) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, ds);
                mKey[4] = 0;
            }
            if ((newKey1 & KeyCode4XiaoMiHid.BTN_B) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, ds);
                mKey[5] = 0;
            }
            if ((newKey1 & KeyCode4XiaoMiHid.BTN_X) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, ds);
                mKey[6] = 0;
            }
            if ((newKey1 & KeyCode4XiaoMiHid.BTN_Y) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, ds);
                mKey[7] = 0;
            }

            if ((newKey1 & KeyCode4XiaoMiHid.BTN_L1) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, ds);
                mKey[8] = 0;
            }
            if ((newKey1 & KeyCode4XiaoMiHid.BTN_R1) != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, ds);
                mKey[9] = 0;
            }

        }
    }

    /**
     * Converts the raw lx0, ly0, rx0, ry0, lt0, rt0 values into mAxis[0-5],
     * sends the L2/R2 keys for the triggers and broadcasts the axes when they changed.
     */
    private void recalculateAixsValue(DeviceState ds) {
        // -255 gives an axis of 0; ParserData masks each byte with 0xff, so on that path the raw
        // values are 0 to 255.
        lx = lx0 == -255 ? (float) 0 : returnX4WOMAHID_GAMEPAD(lx0);
        ly = ly0 == -255 ? (float) 0 : returnX4WOMAHID_GAMEPAD(ly0);
        rx = rx0 == -255 ? (float) 0 : returnX4WOMAHID_GAMEPAD(rx0);
        ry = ry0 == -255 ? (float) 0 : returnX4WOMAHID_GAMEPAD(ry0);
        lt = lt0 == -255 ? (float) 0 : returnX4WOMAHID_GAMEPAD(lt0);
        rt = rt0 == -255 ? (float) 0 : returnX4WOMAHID_GAMEPAD(rt0);

        // mAxis slots: 0 to 3 for the sticks, 4 for the left trigger, 5 for the right trigger.
        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;

        mAxis[4] = lt;
        mAxis[5] = rt;

        // With the mapping in returnX4WOMAHID_GAMEPAD, lt is exactly -1 only for a raw byte of 0
        // and exactly 1 for 243 to 255 (243 / 255 * 2 - 1 is about 0.906, snapped); values between
        // send no L2 key. The value-0 broadcast goes out on every report while lt stays at 1, the
        // value-1 broadcast only once per flag.
        if (lt == 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, ds);
            mKey[10] = 0;
        } else if (lt == -1) {
            if (mKey[10] == 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, ds);
                mKey[10] = 1;
            }
        }

        // Same rule for R2, guarded by mKey[11].
        if (rt == 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, ds);
            mKey[11] = 0;
        } else if (rt == -1) {
            if (mKey[11] == 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, ds);
                mKey[11] = 1;
            }
        }

        // Motion is broadcast only when one of the six values changed; the copy into mOldAxis
        // makes the next report compare against this one.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, ds);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
    }

    // maps 0..255 to -1..1, 128 is the center, values above 0.9 snap to 1
    private float returnX4WOMAHID_GAMEPAD(int data) {
        float v = 0;
        // 128 is forced to 0 because the formula would give 128 / 255 * 2 - 1, about 0.0039.
        if (data == 128) {
            v = 0f;
        } else {
            v = (data / 255f * 2f - 1f);
        }
        // Only the positive end snaps: 1 gives about -0.992 and stays, while 243 gives about 0.906
        // and becomes 1.
        return v > 0.9f ? 1f : v;
    }

    @Override
    public void ParserData(DeviceState ds) {
        // temp and len are read only after the superclass call; each complete 20-byte block is one
        // report.
        super.ParserData(ds);
        // len / 20 counts whole reports; with len 45 the loop runs for i = 0 and 1 and bytes 40 to
        // 44 are ignored, and below 20 nothing is parsed.
        if (len / 20 > 0) {
            for (int i = 0; i <= len / 20 - 1; i++) {
                // Bytes 2 to 4 are the key bytes, kept signed so BTN_R1 matches as -128; bytes 5
                // to 8 are the sticks, masked to 0 to 255.
                newKey1 = temp[i * 20 + 2];
                newKey2 = temp[i * 20 + 3];
                newKey3 = temp[i * 20 + 4];
                lx0 = temp[i * 20 + 5] & 0xff;
                ly0 = temp[i * 20 + 6] & 0xff;
                rx0 = temp[i * 20 + 7] & 0xff;
                ry0 = temp[i * 20 + 8] & 0xff;
                // Byte 10 goes to the left trigger and byte 9 to the right.
                lt0 = temp[i * 20 + 10] & 0xff;
                rt0 = temp[i * 20 + 9] & 0xff;
                // Axes and trigger keys are processed before the three key bytes of the same
                // report.
                recalculateAixsValue(ds);
                oldKey1 = (Integer) oldKey1Map.get(playerOrder);
                // A handler runs only when its byte changed; the new byte is stored for this
                // player afterwards, so the handler still finds the previous one in the map.
                if (newKey1 != oldKey1){
                    handleKeyCode4XiaoMiHidGamePad1(ds);
                }
                oldKey1 = newKey1;
                oldKey1Map.put(playerOrder, oldKey1);
                oldKey2 = (Integer) oldKey2Map.get(playerOrder);
                if (newKey2 != oldKey2) {
                    handleKeyCode4HidGamePad2(ds);
                }
                oldKey2 = newKey2;
                oldKey2Map.put(playerOrder, oldKey2);
                oldKey3 = (Integer) oldKey3Map.get(playerOrder);
                if (newKey3 != oldKey3) {
                    handleKeyCode4HidGamePad3(ds);
                }
                oldKey3 = newKey3;
                oldKey3Map.put(playerOrder, oldKey3);
            }
        }
    }
}
