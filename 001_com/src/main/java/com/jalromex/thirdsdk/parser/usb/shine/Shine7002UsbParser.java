/*
 * Turns raw USB reports from a gamepad into Android key and motion broadcasts, reading the
 * inherited byte buffer temp and its length len. ParserData runs parseKeyCode and then
 * parsAxisValue whenever at least 20 bytes arrived, and resets old key events when len is -1.
 * Button state lives in mKey, where 0 means held and 1 released, so a key event goes out only when
 * a button changes state. Axis values are sent only when mAxis differs from mOldAxis, and a
 * home-button press launches the home screen through the application context.
 */
package com.jalromex.thirdsdk.parser.usb.shine;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.jalromex.btcontroller.DeviceState;
import com.global.AppShareApplication;

import java.util.Arrays;

/**
 * joystick 解析原始数据
 *
 */
public class Shine7002UsbParser extends JoystickDataHandler {

    /**
     * Latch for the home button: it is set by the first report carrying the home bit and cleared
     * by any report without it, so the home intent starts once per press. Being static, it is
     * shared by all instances.
     */
    private static boolean mHomePressed = false;

    //将轴的值转化为统一格式范围在-1到1之间
    private float getNewAxisValue(int originalAxisValue) {
        // Maps a centred stick value in -128..127 to -1..1 with the sign inverted: 127 gives -1,
        // -128 gives 1, -64 gives 64/128 = 0.5 and 64 gives -64/127 ≈ -0.504. Values outside that
        // range fall through and return 0.
        float newAxisValue = 0;
        if (originalAxisValue == 0x0) {
            newAxisValue = 0;
        } else if (originalAxisValue == 0x7f) {       //127
            newAxisValue = -1f;
        } else if (originalAxisValue == -0x80) {      //-128
            newAxisValue = 1f;
        } else if (originalAxisValue < 0 && originalAxisValue >= (0 - 128)) {
            newAxisValue = (-originalAxisValue) / 128.0f;
        }
        // Not chained to the branches above; for 127 it recomputes the same -1 that the 0x7f
        // branch already set.
        if (originalAxisValue > 0 && originalAxisValue <= 127) {
            newAxisValue = (-originalAxisValue) / 127.0f;
        }
        return newAxisValue;
    }

    //将LTRT轴的值转化为统一格式，范围是0-1
    private float getNewLTRTAxisValue(int originalAxisValue) {
        // Scales a trigger byte in 0..255 to 0..1, e.g. 128 gives 128/255 ≈ 0.502. The 0 and 0xff
        // branches pin the ends, so the exact comparisons with 0 and 1 in parsAxisValue can match.
        float newAxisValue = 0;
        if (originalAxisValue == 0x0) {
            newAxisValue = 0;
        } else if (originalAxisValue == 0xff) {
            newAxisValue = 1;
        } else {
            newAxisValue = originalAxisValue / 255.0f;
        }
        return newAxisValue;
    }

    /**
     * Parses only when len covers at least one 20-byte packet, and reads only the first 20 bytes,
     * since the highest index used is 18. Keys are handled before axes, so an axis reset done on a
     * START press is overwritten by the values parsAxisValue derives from the same report.
     */
    @Override
    public void ParserData(DeviceState state) {
        super.ParserData(state);
        int packetCount = len / 20;
        if (packetCount > 0) {
            Context context = AppShareApplication.getAppContext();
            parseKeyCode(context, state);
            parsAxisValue(state);
        }

        // A len of -1 skips parsing, since -1/20 is 0, and instead resets the previously recorded
        // key events.
        if (len == -1) {
            resetOldKeyEvents();
        }
    }

    /**
     * Reads the triggers from bytes 17 and 18 and the sticks from bytes 3 to 6. It normalises them
     * into mAxis in the order lx, ly, rx, ry, lt, rt, derives digital L2/R2 keys from the triggers
     * and broadcasts motion only on change.
     */
    public void parsAxisValue(DeviceState state) {
        //temp[17] 原始左扳机
        //temp[18] 原始右扳机
        //temp[3] 原始左摇杆X轴
        //temp[4] 原始左摇杆Y轴
        //temp[5] 原始右摇杆X轴
        //temp[6] 原始右摇杆Y轴
        lt0 = temp[17] & 0xff;
        // Masking with 0xff reads each byte as 0..255; sticks rest at 0x80, so subtracting it
        // centres them on 0 in -128..127.
        rt0 = temp[18] & 0xff;
        lx0 = ((temp[3] & 0xff) - 0x80);
        ly0 = ((temp[4] & 0xff) - 0x80);
        rx0 = ((temp[5] & 0xff) - 0x80);
        ry0 = ((temp[6] & 0xff) - 0x80);

        // Negation cancels the inversion in getNewAxisValue: raw 0xff gives 127, then -1, then lx
        // = 1; raw 0x00 gives -128, then 1, then lx = -1; raw 0x80 gives 0.
        lx = -getNewAxisValue(lx0);
        ly = -getNewAxisValue(ly0);
        rx = -getNewAxisValue(rx0);
        ry = -getNewAxisValue(ry0);
        lt = getNewLTRTAxisValue(lt0);
        rt = getNewLTRTAxisValue(rt0);

        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;
        mAxis[4] = lt;
        mAxis[5] = rt;

        //左扳机
        if (lt == 1 && mKey[10] != 0) {
            // A trigger counts as pressed only at full travel (raw 0xff, lt exactly 1) and as
            // released only at exactly 0. Values in between leave mKey[10] as it was, so a partial
            // pull sends no L2 event.
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 0, state);
            mKey[10] = 0;
        } else if (lt == 0 && mKey[10] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, 1, state);
            mKey[10] = 1;
        }

        //右扳机
        if (rt == 1 && mKey[11] != 0) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 0, state);
            mKey[11] = 0;
        } else if (rt == 0 && mKey[11] != 1) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, 1, state);
            mKey[11] = 1;
        }

        // Compares all of mAxis with the last broadcast values; copying the six entries keeps
        // mOldAxis in step, so an unchanged report sends nothing.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, state);
            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);
        }
        resetOriginalValue();
    }

    /**
     * Decodes the direction pad from the low nibble of temp[2] (as the checks below use it: 15
     * rest, 0 up, 1 up-right, 2 right, 3 down-right, 4 down, 5 down-left, 6 left, 7 up-left) and
     * the buttons from bit masks in temp[0] and temp[1]. Each key is broadcast with 0 on press and
     * 1 on release, and only when its mKey entry differs.
     */
    public void parseKeyCode(Context context, DeviceState state) {

        //map是存放按键的位置,值为0,按键按下；值为1,按键抬起
        //index 0:上;1:下;2:左;3:右;4:A;5:B;6:X;7:Y;
        // 8:LB;9:RB;10:LT;11:RT;12:LS;13:RS，14:START；15:back

        //temp[0]、temp[1]为按键位，temp[2]低4位为方向键
        // 右上角碰撞检测
        if ((0 == mKey[0]) && (0 == mKey[3]) && ((temp[2] & 0xf) != 1)) {
            // When a diagonal was held (both entries 0) and the nibble no longer reports it, both
            // directions are released first. Example: the nibble goes from 1 to 2, so up and right
            // are released here; then the right block below sees mKey[3] = 1 and presses right
            // again.
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, state);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, state);
            mKey[3] = 1;
        }

        // 左上角碰撞检测
        if ((0 == mKey[0]) && (0 == mKey[2]) && ((temp[2] & 0xf) != 7)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, state);
            mKey[0] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, state);
            mKey[2] = 1;
        }

        // 右下角碰撞检测
        if ((0 == mKey[1]) && (0 == mKey[3]) && ((temp[2] & 0xf) != 3)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, state);
            mKey[1] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, state);
            mKey[3] = 1;
        }

        // 左下角碰撞检测
        if ((0 == mKey[1]) && (0 == mKey[2]) && ((temp[2] & 0xf) != 5)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, state);
            mKey[1] = 1;
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, state);
            mKey[2] = 1;
        }


        //上
        boolean cond1 = ((temp[2] & 0xf) == UsbKeyConfigShine7002.BTN_UP_PRESS) && (mKey[0] != 0)
                && (temp[4] == ((byte) 0x80));
        // Up is pressed for nibble 0, 1 or 7. Plain up (0) also needs temp[4], the left stick Y
        // byte, to sit at 0x80, while the diagonals do not.
        boolean cond2 = ((temp[2] & 0xf) == 7);
        boolean cond3 = ((temp[2] & 0xf) == 1);
        if (cond1 || cond2 || cond3) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 0, state);
            mKey[0] = 0;
        } else if ((temp[2] & 0xf) == 15 && (mKey[0] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, 1, state);
            mKey[0] = 1;
        }

        //下
        boolean cond4 = ((temp[2] & 0xf) == UsbKeyConfigShine7002.BTN_DOWN_PRESS) && (mKey[1] != 0);
        // Down mirrors up for nibbles 4, 5 and 3, without the stick condition.
        boolean cond5 = ((temp[2] & 0xf) == 5);
        boolean cond6 = ((temp[2] & 0xf) == 3);
        if (cond4 || cond5 || cond6) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 0, state);
            mKey[1] = 0;
        } else if ((temp[2] & 0xf) == 15 && (mKey[1] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, 1, state);
            mKey[1] = 1;
        }

        //左
        boolean cond7 = ((temp[2] & 0xf) == UsbKeyConfigShine7002.BTN_LEFT_PRESS) && (mKey[2] != 0);
        // Left covers nibbles 6, 5 and 7.
        boolean cond8 = ((temp[2] & 0xf) == 5);
        boolean cond9 = ((temp[2] & 0xf) == 7);
        if (cond7 || cond8 || cond9) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 0, state);
            mKey[2] = 0;
        } else if ((temp[2] & 0xf) == 15 && (mKey[2] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, 1, state);
            mKey[2] = 1;
        }
        //右
        boolean cond10 = ((temp[2] & 0xf) == UsbKeyConfigShine7002.BTN_RIGHT_PRESS) && (mKey[3] != 0);
        // Right covers nibbles 2, 1 and 3.
        boolean cond11 = ((temp[2] & 0xf) == 1);
        boolean cond12 = ((temp[2] & 0xf) == 3);
        if (cond10 || cond11 || cond12) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 0, state);
            mKey[3] = 0;
        } else if ((temp[2] & 0xf) == 15 && (mKey[3] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, 1, state);
            mKey[3] = 1;
        }
        //L3
        if (((temp[1] & UsbKeyConfigShine7002.BTN_L3_PRESS) != 0) && (0 != mKey[12])) {
            // L3, R3, START and BACK are bit masks in temp[1], and a set bit means pressed.
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 0, state);
            mKey[12] = 0;
        } else if (((temp[1] & UsbKeyConfigShine7002.BTN_L3_PRESS) == 0) && (mKey[12] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, 1, state);
            mKey[12] = 1;
        }
        //R3
        if (((temp[1] & UsbKeyConfigShine7002.BTN_R3_PRESS) != 0) && (0 != mKey[13])) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 0, state);
            mKey[13] = 0;
        } else if (((temp[1] & UsbKeyConfigShine7002.BTN_R3_PRESS) == 0) && (mKey[13] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, 1, state);
            mKey[13] = 1;
        }

        //START
        if (((temp[1] & UsbKeyConfigShine7002.BTN_START_PRESS) != 0) && (0 != mKey[14])) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 0, state);
            mKey[14] = 0;
            // A START press also zeroes the stick and trigger values.
            resetAxisValue();
        } else if (((temp[1] & UsbKeyConfigShine7002.BTN_START_PRESS) == 0) && (mKey[14] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, 1, state);
            mKey[14] = 1;
        }

        //back
        if (((temp[1] & UsbKeyConfigShine7002.BTN_BACK_PRESS) != 0) && (0 != mKey[15])) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 0, state);
            mKey[15] = 0;
        } else if (((temp[1] & UsbKeyConfigShine7002.BTN_BACK_PRESS) == 0) && (mKey[15] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, 1, state);
            mKey[15] = 1;
        }

        //A
        if (((temp[0] & UsbKeyConfigShine7002.BTN_A_PRESS) != 0) && (0 != mKey[4])) {
            // The emitted key codes are swapped against the constant names: the A mask sends
            // BUTTON_B, B sends BUTTON_A, X sends BUTTON_Y and Y sends BUTTON_X.
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 0, state);
            mKey[4] = 0;
        } else if (((temp[0] & UsbKeyConfigShine7002.BTN_A_PRESS) == 0) && (mKey[4] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, 1, state);
            mKey[4] = 1;
        }

        //B
        if (((temp[0] & UsbKeyConfigShine7002.BTN_B_PRESS) != 0) && (0 != mKey[5])) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 0, state);
            mKey[5] = 0;
        } else if (((temp[0] & UsbKeyConfigShine7002.BTN_B_PRESS) == 0) && (mKey[5] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, 1, state);
            mKey[5] = 1;
        }

        //X
        if (((temp[0] & UsbKeyConfigShine7002.BTN_X_PRESS) != 0) && (0 != mKey[6])) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 0, state);
            mKey[6] = 0;
        } else if (((temp[0] & UsbKeyConfigShine7002.BTN_X_PRESS) == 0) && (mKey[6] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, 1, state);
            mKey[6] = 1;
        }

        //Y
        if (((temp[0] & UsbKeyConfigShine7002.BTN_Y_PRESS) != 0) && (0 != mKey[7])) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 0, state);
            mKey[7] = 0;
        } else if (((temp[0] & UsbKeyConfigShine7002.BTN_Y_PRESS) == 0) && (mKey[7] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, 1, state);
            mKey[7] = 1;
        }

        //LB
        if (((temp[0] & UsbKeyConfigShine7002.BTN_L1_PRESS) != 0) && (0 != mKey[8])) {
            // The L1 and R1 masks share temp[0] with the face buttons, while L2 and R2 come from
            // the analog triggers instead.
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 0, state);
            mKey[8] = 0;
        } else if (((temp[0] & UsbKeyConfigShine7002.BTN_L1_PRESS) == 0) && (mKey[8] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, 1, state);
            mKey[8] = 1;
        }

        //RB
        if (((temp[0] & UsbKeyConfigShine7002.BTN_R1_PRESS) != 0) && (0 != mKey[9])) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 0, state);
            mKey[9] = 0;
        } else if (((temp[0] & UsbKeyConfigShine7002.BTN_R1_PRESS) == 0) && (mKey[9] != 1)) {
            broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, 1, state);
            mKey[9] = 1;
        }

        //HOME键状态
        if ((temp[1] & UsbKeyConfigShine7002.BTN_HOME_PRESS) != 0 && !mHomePressed) {
            // Only the change into pressed starts the home activity. Later reports with the bit
            // set do nothing until a report without it clears the latch.
            mHomePressed = true;
            //回到主屏幕
            Intent intent = new Intent("android.intent.action.MAIN");
            // mHomePressed is static, as each report gets a new parser, so this intent fires once
            // per press. NEW_TASK is required because startActivity is called on the application
            // context, not on an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
        } else if ((temp[1] & UsbKeyConfigShine7002.BTN_HOME_PRESS) == 0) {
            mHomePressed = false;
        }
    }

    /**
     * Zeroes the derived stick and trigger values, and the raw ones via resetOriginalValue. mAxis
     * and mOldAxis are left as they are, so the next broadcast still depends on comparing them.
     */
    @Override
    //重置轴的值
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
