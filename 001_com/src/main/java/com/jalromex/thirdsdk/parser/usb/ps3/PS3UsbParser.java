/*
 * Turns raw USB reports from a PS3-style pad into key and motion broadcasts. ParserData is the
 * entry point. For a report of at least 8 bytes it first runs parseKeyCode, which reads the hat
 * nibble and button bits in temp[5] and temp[6] and a mode byte in temp[7]. It then runs
 * parsAxisValue, which reads the four stick bytes temp[0..3]. Both keep the last sent values in
 * the inherited arrays mKey and mOldAxis, so they broadcast only on changes, and a length of -1
 * calls resetOldKeyEvents instead.
 */
package com.jalromex.thirdsdk.parser.usb.ps3;

import android.content.Context;
import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

public class PS3UsbParser extends JoystickDataHandler {
    
    // Scales a centered raw axis value to an inverted float in [-1, 1]
    private float getNewAxisValue(int value) {
        // Input is expected in -128..127, as parsAxisValue builds it from an unsigned byte minus
        // 128; any value outside that range matches no branch and returns 0.
        float newValue = 0;
        // Both 0 and -1 count as center, so raw bytes 127 and 128 both give a zero axis.
        if (value == 0 || value == -1) {
            newValue = 0;
        }else if (value == 127) {
            newValue = -1;
        }else if (value == -128) {
            newValue = 1;
        }else if (value < 0 && value >= -127) {
            newValue = -value/127f;
        }else if (value > 0 && value < 128) {
            newValue = -value/128f;
        }
        return newValue;
    }
    @Override
    public void ParserData(DeviceState state) {
        super.ParserData(state);
        // With integer division, reports of 0 to 7 bytes, and any negative length, give 0 or less
        // here and are not parsed.
        if (len/8 > 0) {
            parseKeyCode(AppShareApplication.getContext(),state);
            parsAxisValue(state);
        }
        if (len == -1) {
            resetOldKeyEvents();
        }
        
    }

    public void parsAxisValue(DeviceState state) {
        // The left stick sits in bytes 2 and 3 and the right stick in bytes 0 and 1; subtracting
        // 128 centers each unsigned byte, so 0..255 becomes -128..127.
        lx0 = (int) (temp[2] & 0xff) - 128;
        ly0 = (int) (temp[3] & 0xff) - 128;
        rx0 = (int) (temp[0] & 0xff) - 128;
        ry0 = (int) (temp[1] & 0xff) - 128;
        
        // Negating the inverted result makes a higher raw byte a higher output: raw 255 gives 1,
        // raw 0 gives -1, raw 192 (64) gives 0.5, and raw 127 or 128 gives 0.
        lx = -getNewAxisValue(lx0);
        ly = -getNewAxisValue(ly0);
        rx = -getNewAxisValue(rx0);
        ry = -getNewAxisValue(ry0);
        
        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;
        
        // Motion is sent only when some axis differs from the last sent set. The copy covers six
        // entries, so both arrays need at least six slots, and slots 4 and 5 are not written here.
        if (!Arrays.equals(mAxis,mOldAxis)) {
            broadcastMotion(1,AXIS,mAxis,PRECISION, mPrecision, state);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
        resetOriginalValue();
    }

    /**
     * mKey holds the last value passed to broadcastKey for each key: 0 while its bit or hat
     * direction is active, 1 otherwise. Slots 0-3 are up, down, left and right, 4-7 are A, B, X
     * and Y, 8-11 are the shoulder bits, and 12-15 are L3, R3, start and select.
     */
    public void parseKeyCode(Context context,DeviceState state) {
        // In the low nibble of temp[5], 0, 2, 4 and 6 are up, right, down and left, 1, 3, 5 and 7
        // the diagonals between them, and 15 is neutral. When both directions of a diagonal were
        // last sent as 0 and the hat has left it, both get 1; the blocks below then resend 0 for a
        // direction still held. For example, going from 1 to 0 sends UP 1, RIGHT 1, then UP 0.
        if (mKey[0] == 0 && mKey[3] == 0 && (temp[5] & 0x0f) != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1,state);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1,state);
            mKey[3] = 1;
        }
        if (mKey[0] == 0 && mKey[2] == 0 && (temp[5] & 0x0f) != 7) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1,state);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1,state);
            mKey[2] = 1;
        }
        if (mKey[1] == 0 && mKey[3] == 0 && (temp[5] & 0x0f) != 3) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1,state);
            mKey[1] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1,state);
            mKey[3] = 1;
        }
        if (mKey[1] == 0 && mKey[2] == 0 && (temp[5] & 0x0f) != 5) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1,state);
            mKey[1] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1,state);
            mKey[2] = 1;
        }
        // Each direction goes to 0 on its own code or either adjacent diagonal and returns to 1
        // only on 15; codes 8 to 14 change nothing in these four blocks.
        if ((((temp[5] & 0x0f) == UsbKeyConfigPS3.BTN_UP_PRESS) || (temp[5] & 0x0f) == 7 || (temp[5] & 0x0f) == 1) && mKey[0] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0,state);
            mKey[0] = 0;
        } else if ((temp[5] & 0x0f) == 15 && mKey[0] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1,state);
            mKey[0] = 1;
        }
        if ((((temp[5] & 0x0f) == UsbKeyConfigPS3.BTN_DOWN_PRESS) || (temp[5] & 0x0f) == 5 || (temp[5] & 0x0f) == 3) && mKey[1] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0,state);
            mKey[1] = 0;
        } else if ((temp[5] & 0x0f) == 15 && mKey[1] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1,state);
            mKey[1] = 1;
        }
        if ((((temp[5] & 0x0f) == UsbKeyConfigPS3.BTN_LEFT_PRESS) || (temp[5] & 0x0f) == 5 || (temp[5] & 0x0f) == 7) && mKey[2] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0,state);
            mKey[2] = 0;
        } else if ((temp[5] & 0x0f) == 15 && mKey[2] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1,state);
            mKey[2] = 1;
        }
        if ((((temp[5] & 0x0f) == UsbKeyConfigPS3.BTN_RIGHT_PRESS) || (temp[5] & 0x0f) == 1 || (temp[5] & 0x0f) == 3) && mKey[3] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0,state);
            mKey[3] = 0;
        } else if ((temp[5] & 0x0f) == 15 && mKey[3] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1,state);
            mKey[3] = 1;
        }
        // The remaining buttons are single bits of temp[6]: a set bit sends 0 and a clear bit
        // sends 1.
        if ((temp[6] & UsbKeyConfigPS3.BTN_L3_PRESS) != 0 && mKey[12] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0,state);
            mKey[12] = 0;
        } else if ((temp[6] & UsbKeyConfigPS3.BTN_L3_PRESS) == 0 && mKey[12] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1,state);
            mKey[12] = 1;
        }
        if ((temp[6] & UsbKeyConfigPS3.BTN_R3_PRESS) != 0 && mKey[13] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0,state);
            mKey[13] = 0;
        } else if ((temp[6] & UsbKeyConfigPS3.BTN_R3_PRESS) == 0 && mKey[13] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1,state);
            mKey[13] = 1;
        }
        if ((temp[6] & UsbKeyConfigPS3.BTN_START_PRESS) != 0 && mKey[14] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0,state);
            mKey[14] = 0;
            // A start press also zeroes the stick fields through resetAxisValue.
            resetAxisValue();
        } else if ((temp[6] & UsbKeyConfigPS3.BTN_START_PRESS) == 0 && mKey[14] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1,state);
            mKey[14] = 1;
        }
        if ((temp[6] & UsbKeyConfigPS3.BTN_BACK_PRESS) != 0 && mKey[15] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0,state);
            mKey[15] = 0;
        } else if ((temp[6] & UsbKeyConfigPS3.BTN_BACK_PRESS) == 0 && mKey[15] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1,state);
            mKey[15] = 1;
        }
        // The face buttons are the high-nibble bits of temp[5]. The release tests use the literal
        // masks 0x40, 0x20, 0x80 and 0x10, which equal the declared A, B, X and Y constants, so
        // changing a constant affects only the press test.
        if ((temp[5] & 0xf0) !=0 && ((temp[5] & UsbKeyConfigPS3.BTN_A_PRESS) != 0) && mKey[4] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0,state);
            mKey[4] = 0;
        } else if (((temp[5] & 0x40) == 0) && mKey[4] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1,state);
            mKey[4] = 1;
        }
        if ((temp[5] & 0xf0) !=0 && ((temp[5] & UsbKeyConfigPS3.BTN_B_PRESS) != 0) && mKey[5] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0,state);
            mKey[5] = 0;
        } else if (((temp[5] & 0x20) == 0) && mKey[5] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1,state);
            mKey[5] = 1;
        }
        if ((temp[5] & 0xf0) != 0 && ((temp[5] & UsbKeyConfigPS3.BTN_X_PRESS) != 0) && mKey[6] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0,state);
            mKey[6] = 0;
        } else if (((temp[5] & 0x80) == 0) && mKey[6] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1,state);
            mKey[6] = 1;
        }
        if ((temp[5] & 0xf0) !=0 && ((temp[5] & UsbKeyConfigPS3.BTN_Y_PRESS) != 0) && mKey[7] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0,state);
            mKey[7] = 0;
        } else if (((temp[5] & 0x10) == 0) && mKey[7] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1,state);
            mKey[7] = 1;
        }
        // The shoulder mapping depends on byte 7: unless it equals OTHER_MODE1 or OTHER_MODE2,
        // each bit sends its own key code.
        if (((temp[7] & 0xff) != UsbKeyConfigPS3.OTHER_MODE1) && ((temp[7] & 0xff) != UsbKeyConfigPS3.OTHER_MODE2)) {
            if ((temp[6] & UsbKeyConfigPS3.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0,state);
                mKey[8] = 0;
            } else if ((temp[6] & UsbKeyConfigPS3.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1,state);
                mKey[8] = 1;
            }
            if ((temp[6] & UsbKeyConfigPS3.BTN_R1_PRESS) != 0 && mKey[9] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0,state);
                mKey[9] = 0;
            } else if ((temp[6] & UsbKeyConfigPS3.BTN_R1_PRESS) == 0 && mKey[9] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1,state);
                mKey[9] = 1;
            }
            if ((temp[6] & UsbKeyConfigPS3.BTN_L2_PRESS) != 0 && mKey[10] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0,state);
                mKey[10] = 0;
            } else if ((temp[6] & UsbKeyConfigPS3.BTN_L2_PRESS) == 0 && mKey[10] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1,state);
                mKey[10] = 1;
            }
            if ((temp[6] & UsbKeyConfigPS3.BTN_R2_PRESS) != 0 && mKey[11] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0,state);
                mKey[11] = 0;
            } else if ((temp[6] & UsbKeyConfigPS3.BTN_R2_PRESS) == 0 && mKey[11] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1,state);
                mKey[11] = 1;
            }
        } else {
            // In the other modes the L1 bit sends L2, the L2 bit sends L1, and R1 and R2 are
            // swapped the same way. The mKey slot follows the bit, so if byte 7 changes while a
            // button is held, its later 1 is sent under the other code.
            if ((temp[6] & UsbKeyConfigPS3.BTN_L1_PRESS) != 0 && mKey[8] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0,state);
                mKey[8] = 0;
            } else if ((temp[6] & UsbKeyConfigPS3.BTN_L1_PRESS) == 0 && mKey[8] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1,state);
                mKey[8] = 1;
            }
            if ((temp[6] & UsbKeyConfigPS3.BTN_R1_PRESS) != 0 && mKey[9] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0,state);
                mKey[9] = 0;
            } else if ((temp[6] & UsbKeyConfigPS3.BTN_R1_PRESS) == 0 && mKey[9] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1,state);
                mKey[9] = 1;
            }
            if ((temp[6] & UsbKeyConfigPS3.BTN_L2_PRESS) != 0 && mKey[10] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0,state);
                mKey[10] = 0;
            } else if ((temp[6] & UsbKeyConfigPS3.BTN_L2_PRESS) == 0 && mKey[10] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1,state);
                mKey[10] = 1;
            }
            if ((temp[6] & UsbKeyConfigPS3.BTN_R2_PRESS) != 0 && mKey[11] != 0) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0,state);
                mKey[11] = 0;
            } else if ((temp[6] & UsbKeyConfigPS3.BTN_R2_PRESS) == 0 && mKey[11] != 1) {
                broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1,state);
                mKey[11] = 1;
            }
        }
    }


    @Override
    public void resetAxisValue() {
        // This also zeroes lt and rt, which this class sets nowhere else; mAxis and mOldAxis are
        // left unchanged.
        lx = 0;
        ly = 0;
        rx = 0;
        ry = 0;
        lt = 0;
        rt = 0;
        resetOriginalValue();
    }

}
