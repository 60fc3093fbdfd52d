/*
 * Turns raw USB reports from another gamepad model into key and motion broadcasts through the
 * JoystickDataHandler base, and offers a static helper that appends text to a log file. ParserData
 * runs the base ParserData and, for reports of at least 8 bytes, decodes buttons and then sticks
 * from the inherited temp buffer. Byte 5 holds either a hat value in its low nibble or, when any
 * high-nibble bit is set, the A, B, X and Y bits. Byte 6 holds the shoulder, trigger, stick-click,
 * START and BACK bits, and bytes 1 to 4 hold the sticks. mKey keeps the last state sent per key
 * slot and mOldAxis the last motion, so only changes are broadcast.
 */
package com.jalromex.thirdsdk.parser.usb.laishida;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;
import com.global.config.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

public class Stars3341UsbParser extends JoystickDataHandler {

    /**
     * 把摇杆原始值(0..255)换算成轴值，80..92 之间视为居中
     */
    private float getNewAxisValue(int value) {
        float newValue = 0;
        // 0 is pinned to -1 and 255 to 1, and 80..92 is forced to 0. Any other value v maps to
        // 2·v/255 − 1, and results under 0.08 in magnitude are also set to 0.
        if (value == 0) {
            newValue = -1;
            return newValue;
        }
        if (value >= 80 && value <= 92) {
            newValue = 0;
        }else if(value == 255){
            newValue = 1;
        }else{
            float a = value;
            newValue = (float)(2.0f * (a/255f) - 1.0f);
            // This dead zone covers 118..137: 117 gives about -0.082 and is kept, 118 gives about
            // -0.075 and becomes 0, and 138 gives about 0.082. Values 93..117 still come out
            // between about -0.27 and -0.08.
            if(Math.abs(newValue)<0.08){
                newValue = 0;
            }
        }

        return newValue;
    }

    /**
     * 把扳机原始值(0..255)换算成 0..1 的轴值
     */
    private float getNewLTRTAxisValue(int value) {
        float newValue = 0;
        if (value == 0) {
            newValue = 0;
            return newValue;
        }
        // 0 and 255 are returned exactly, and anything between scales linearly: 51 gives 0.2.
        if (value == 255) {
            newValue = 1;
        } else {
            newValue = value / 255f;
        }

        return newValue;
    }

    /**
     * Appends s to a fixed file under Constants.logDir, creating the directory and file if absent.
     * Failures are only printed and never reach the caller.
     */
    public static void writeToLogFile(String s) {
        FileWriter writer = null;
        PrintWriter pw = null;

        try {
            String sd = Constants.logDir;
            File destDir = new File(sd);
            //如果指定文件夹不存在，创建文件夹
            if (!destDir.exists() || !destDir.isDirectory()) {
                destDir.mkdirs();
            }
            // Every call writes to the same file name inside that directory.
            File file = new File(destDir, "log_" + "aaaa" + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            // The true flag opens the file for appending, and print adds no line break, so callers
            // must supply their own separators between entries.
            writer = new FileWriter(file, true);

            pw = new PrintWriter(writer);
            pw.print(s);

            pw.close();
            writer.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ParserData(DeviceState deviceState) {
        super.ParserData(deviceState);

        // Integer division makes this true only for len of 8 or more; no other len value, -1
        // included, triggers anything here.
        if (len / 8 > 0) {
            parseKeyCode(AppShareApplication.getInstance(), deviceState);
            parsAxisValue(deviceState);
        }

    }

    /**
     * The four stick bytes are used as 0..255 without recentring, and the right stick takes X from
     * byte 2 and Y from byte 1. The triggers are converted from the inherited lt0 and rt0 fields.
     */
    public void parsAxisValue(DeviceState deviceState) {
        lx0 = (temp[3] & 0xff);
        ly0 = (temp[4] & 0xff);
        rx0 = (temp[2] & 0xff);
        ry0 = (temp[1] & 0xff);

        lx = getNewAxisValue(lx0);
        ly = getNewAxisValue(ly0);
        rx = getNewAxisValue(rx0);
        ry = getNewAxisValue(ry0);
        lt = getNewLTRTAxisValue(lt0);
        rt = getNewLTRTAxisValue(rt0);

        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;
        mAxis[4] = lt;
        mAxis[5] = rt;

        // All six slots, triggers included, are compared and copied, so a trigger change alone
        // also causes a broadcast.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis, PRECISION,
                    mPrecision, deviceState);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
    }

    /**
     * A zero high nibble in byte 5 means the low nibble is a hat value, and only directions
     * change, or directions and face buttons for 15. Otherwise the four face bits are read and the
     * directions keep their states. Byte 6 is decoded in both cases.
     */
    public void parseKeyCode(Context c,DeviceState deviceState) {
        // A byte with bit 7 set is negative, and the sign-extending shift keeps it nonzero, so
        // such bytes take the face-button branch.
        if (temp[5] >> 4 == 0) {
            // 高四位为 0：低四位是方向键状态
            if ((temp[5] & 0x0f) <= 7) {
                // The directions this hat value does not hold go to state 1 before the switch sets
                // the held ones to state 0: hat 1 sends DOWN and LEFT state 1, then UP and RIGHT
                // state 0. A, B, X and Y keep their states for hats 0..7.
                releaseKeysNotHeld(temp[5] & 0x0f, 4, deviceState);
            }
            switch (temp[5] & 0x0f) {
                // Hat values 0..7 move their directions into state 0 and the other directions into
                // state 1, with the diagonals 1, 3, 5 and 7 moving two at once. Values 8..14 are
                // ignored.
                case 0:
                    if (mKey[0] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, deviceState);
                        mKey[0] = 0;
                    }
                    break;
                case 1:
                    if (mKey[0] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, deviceState);
                        mKey[0] = 0;
                    }
                    if (mKey[3] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, deviceState);
                        mKey[3] = 0;
                    }
                    break;
                case 2:
                    if (mKey[3] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, deviceState);
                        mKey[3] = 0;
                    }
                    break;
                case 3:
                    if (mKey[3] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, deviceState);
                        mKey[3] = 0;
                    }
                    if (mKey[1] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, deviceState);
                        mKey[1] = 0;
                    }
                    break;
                case 4:
                    if (mKey[1] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, deviceState);
                        mKey[1] = 0;
                    }
                    break;
                case 5:
                    if (mKey[1] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, deviceState);
                        mKey[1] = 0;
                    }
                    if (mKey[2] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, deviceState);
                        mKey[2] = 0;
                    }
                    break;
                case 6:
                    if (mKey[2] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, deviceState);
                        mKey[2] = 0;
                    }
                    break;
                case 7:
                    if (mKey[2] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, deviceState);
                        mKey[2] = 0;
                    }
                    if (mKey[0] != 0) {
                        broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, deviceState);
                        mKey[0] = 0;
                    }
                    break;
                case 0x0f:
                    // A centered hat (15) sets the directions and the face buttons back to state 1.
                    releaseKeysNotHeld(0x0f, 8, deviceState);
                    break;
                default:
                    break;
            }
        } else {
            //               A
            if (((temp[5] >> 4 & 4) != 0) && mKey[4] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, deviceState);
                mKey[4] = 0;
            } else if (((temp[5] >> 4 & 4) == 0) && mKey[4] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, deviceState);
                mKey[4] = 1;
            }
            //              B
            if (((temp[5] >> 4 & 2) != 0) && mKey[5] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, deviceState);
                mKey[5] = 0;
            } else if (((temp[5] >> 4 & 2) == 0) && mKey[5] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, deviceState);
                mKey[5] = 1;
            }
            //               X
            if (((temp[5] >> 4 & 8) != 0) && mKey[6] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, deviceState);
                mKey[6] = 0;
            } else if (((temp[5] >> 4 & 8) == 0) && mKey[6] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, deviceState);
                mKey[6] = 1;
            }
            //          Y
            if (((temp[5] >> 4 & 1) != 0) && mKey[7] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, deviceState);
                mKey[7] = 0;
            } else if (((temp[5] >> 4 & 1) == 0) && mKey[7] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, deviceState);
                mKey[7] = 1;
            }
        }

        //L3
        if (((temp[6] & 64) != 0) && mKey[12] != 0) {
            // Byte 6 bits: 1 L1, 2 R1, 4 L2, 8 R2, 16 SELECT, 32 START, 64 THUMBL, 128 THUMBR. A
            // set bit sends state 0 and a clear bit state 1, only when that differs from mKey.
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, deviceState);
            mKey[12] = 0;
        } else if (((temp[6] & 64) == 0) && mKey[12] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, deviceState);
            mKey[12] = 1;
        }

        //R3
        if (((temp[6] & 128) != 0) && mKey[13] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, deviceState);
            mKey[13] = 0;
        } else if (((temp[6] & 128) == 0) && mKey[13] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, deviceState);
            mKey[13] = 1;
        }

        //START
        if (((temp[6] & 32) != 0) && mKey[14] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, deviceState);
            mKey[14] = 0;
        } else if (((temp[6] & 32) == 0) && mKey[14] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, deviceState);
            mKey[14] = 1;
        }

        //BACK
        if (((temp[6] & 16) != 0) && mKey[15] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, deviceState);
            mKey[15] = 0;
        } else if (((temp[6] & 16) == 0) && mKey[15] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, deviceState);
            mKey[15] = 1;
        }

        //LB
        if (((temp[6] & 1) != 0) && mKey[8] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, deviceState);
            mKey[8] = 0;
        } else if (((temp[6] & 1) == 0) && mKey[8] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
            mKey[8] = 1;
        }

        //RB
        if (((temp[6] & 2) != 0) && mKey[9] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, deviceState);
            mKey[9] = 0;
        } else if (((temp[6] & 2) == 0) && mKey[9] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
            mKey[9] = 1;
        }

        //LT
        if (((temp[6] & 4) != 0) && mKey[10] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, deviceState);
            mKey[10] = 0;
        } else if (((temp[6] & 4) == 0) && mKey[10] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, deviceState);
            mKey[10] = 1;
        }

        //RT
        if (((temp[6] & 8) != 0) && mKey[11] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, deviceState);
            mKey[11] = 0;
        } else if (((temp[6] & 8) == 0) && mKey[11] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, deviceState);
            mKey[11] = 1;
        }
    }

    /**
     * Sends state 1 for each of the first count keys (directions, then A, B, X, Y) that the hat
     * value does not hold and that is not already in that state.
     */
    private void releaseKeysNotHeld(int hat, int count, DeviceState deviceState) {
        // held[i] is true when the hat points toward direction i, diagonals included: UP for 7, 0
        // and 1, DOWN for 3..5, LEFT for 5..7, RIGHT for 1..3; hat 15 holds none.
        boolean[] held = {hat == 7 || hat <= 1, hat >= 3 && hat <= 5, hat >= 5 && hat <= 7,
                hat >= 1 && hat <= 3};
        int[] codes = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_BUTTON_A,
                KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y};
        // i doubles as the mKey slot, and count must stay at most 8, the length of codes. The i >=
        // 4 test comes first, so held, which has four entries, is never indexed past 3.
        for (int i = 0; i < count; i++) {
            if ((i >= 4 || !held[i]) && mKey[i] != 1) {
                broadcastKey(1, codes[i], 1, deviceState);
                mKey[i] = 1;
            }
        }
    }

    /**
     * Sends state 1 for every key slot not already in that state except L2 and R2 (slots 10 and
     * 11), which keep their current state. The order is directions, stick clicks, START, SELECT,
     * face buttons, then L1 and R1.
     */
    public void resetOldKeyEvents(DeviceState deviceState) {
        if (mKey[0] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, deviceState);
            mKey[0] = 1;
        }
        if (mKey[1] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, deviceState);
            mKey[1] = 1;
        }
        if (mKey[2] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, deviceState);
            mKey[2] = 1;
        }
        if (mKey[3] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, deviceState);
            mKey[3] = 1;
        }

        if (mKey[12] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, deviceState);
            mKey[12] = 1;
        }
        if (mKey[13] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, deviceState);
            mKey[13] = 1;
        }
        if (mKey[14] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, deviceState);
            mKey[14] = 1;
        }
        if (mKey[15] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, deviceState);
            mKey[15] = 1;
        }

        if (mKey[4] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, deviceState);
            mKey[4] = 1;
        }
        if (mKey[5] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, deviceState);
            mKey[5] = 1;
        }
        if (mKey[6] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, deviceState);
            mKey[6] = 1;
        }
        if (mKey[7] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, deviceState);
            mKey[7] = 1;
        }

        if (mKey[8] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, deviceState);
            mKey[8] = 1;
        }
        if (mKey[9] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, deviceState);
            mKey[9] = 1;
        }
    }
}
