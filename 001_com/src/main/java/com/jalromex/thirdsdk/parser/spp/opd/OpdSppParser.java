/*
 * Decodes the controller's packets into Android key and motion broadcasts, or into pointer
 * movement when the device switches to mouse mode. ParserData reads the type byte temp[3], then
 * either toggles mouse mode or hands the packet to handleJoystickData or handleMouseData. These
 * work on the buffer temp, the length len and the state arrays mKey, mAxis and mOldAxis, which
 * come from JoystickDataHandler. Joystick buttons are broadcast only on change, and the six axes
 * only when any value differs from the last set sent. Mouse packets send clicks straight through
 * the uinput client and publish snapped motion in static fields, which a single shared MouseThread
 * polls.
 */
package com.jalromex.thirdsdk.parser.spp.opd;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;

import com.jalromex.api.mpd.gamekeyboard.PointerSender;
import com.jalromex.api.mpd.gamekeyboard.UinputClient;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.JoystickDataHandler;
import com.global.AppShareApplication;
import com.global.util.DeviceUtils;

import java.util.Arrays;

/**
 * 功能：具体手柄协议的解析类
 */
public class OpdSppParser extends JoystickDataHandler {

    /**
     * Created by runUinputServer and set back to null by exitUinputServer. The click handlers and
     * MouseThread send nothing while it is null.
     */
    UinputClient uinputService;
    /**
     * Snapped motion per axis, written by handleMouseData and read by MouseThread on its own
     * thread. Volatile, so each new value is seen there.
     */
    public static volatile float mx1, my1;
    /**
     * Multiplied by distancePerSecond to form the offset passed with each left-click event.
     */
    public static int mx, my;
    private int distancePerSecond = 20; // 鼠标加速度

    /**
     * One MouseThread per process, created on the first nonzero mouse motion while a client
     * exists. Its loop never exits.
     */
    static MouseThread mouse;
    Context context;
    private PointerSender mIjs;
    /**
     * Written by setShowMouse on every parsed packet and read by MouseThread.
     */
    public static volatile boolean isShowMouse;

    /**
     * Takes the application context from the global application object. The asset copies and the
     * uinput client's data directory need it.
     */
    public OpdSppParser() {
        context = AppShareApplication.getInstance().getApplicationContext();
    }



    /**
     * 切换鼠标模式
     */
    private void setShowMouse(boolean flag) {

        // Called for every packet. With true, initInjectEventJar copies assets and starts the
        // inject server on each call, while runUinputServer creates a client only when none
        // exists. With false, the client is stopped and dropped.
        isShowMouse = flag;
        if (isShowMouse) {
            initInjectEventJar();
            runUinputServer();
        } else {

            exitUinputServer();

        }
    }

    /**
     * 初始化注入Jar相关内容
     */
    private void initInjectEventJar() {
        // On an unrooted device nothing is copied or started, though runUinputServer still creates
        // the client afterwards.
        if (!DeviceUtils.isRooted()) {
            return;
        }
        DeviceUtils.copyAssetExecutable(context, "uinputserver", "uinputserver", true);
        if (Build.VERSION.SDK_INT < 16) {
            DeviceUtils.copyAssetExecutable(context, "injectEvent.jar", "injectEvent.jar", false);
        } else {
            DeviceUtils.copyAssetExecutable(context, "injectEvent16.jar", "injectEvent16.jar", false);
        }
        // 运行注入事件的Jar
        DeviceUtils.runInjectServer(context);
        // The PointerSender connects only after runInjectServer has been called.
        mIjs = new PointerSender(null);
        mIjs.connect();


    }

    /**
     * 运行UinputServer
     */
    private void runUinputServer() {
        // The guard makes repeated mouse packets reuse one client. After exitUinputServer clears
        // the field, the next switch to mouse mode builds a fresh one.
        if (uinputService == null) {
            uinputService = new UinputClient(context.getApplicationInfo().dataDir);
            uinputService.start();
        }
    }

    /**
     * 退出UinputServer
     */
    private void exitUinputServer() {
        if (uinputService != null) {
            // Setting the field to null after stop makes MouseThread and the click handlers go
            // idle until a new client is made.
            uinputService.stop();
            uinputService = null;
        }

    }

    /**
     * @param len 长度
     * @param ds  设备状态
     */
    private void handleMouseData(int len, DeviceState ds) {
        // Mouse packets are 4 bytes apart. For packet i, byte 4+4i is signed X, 5+4i is signed Y
        // and 7+4i holds the button bits. A len under 4 yields no packets.
        int packetNum = len / 4;
        if (packetNum > 0) {
            for (int i = 0; i <= packetNum - 1; i++) {


                // The left-button state is sent for every packet, pressed or not. Unlike the
                // joystick buttons, there is no change tracking.
                if ((temp[7 + i * 4] & KeyCodeVaule4OpdSpp.MOUSE_LEFT_STATE) != 0) {
                    //左键
                    onMouseLeftClickDown();
                } else if ((temp[7 + i * 4] & KeyCodeVaule4OpdSpp.MOUSE_LEFT_STATE) == 0) {
                    onMouseLeftClickUp();
                }
                //右键：不做处理
                if ((temp[7 + i * 4] & KeyCodeVaule4OpdSpp.MOUSE_RIGHT_STATE) == 0) {
                }

                // The byte cast keeps the sign, so a raw 0xF6 becomes -10 rather than 246.
                int x = (byte) temp[4 + i * 4];
                int y = (byte) temp[5 + i * 4];
                // Values from -5 to 5 become 0, and the rest are divided by 127. For example, 20
                // gives about 0.157.
                float fx = getAxisValue4Mouse(x);
                float fy = getAxisValue4Mouse(y);
                if ((fx != 0f || fy != 0f) && uinputService != null) {
                    // A zero axis stays 0, because Math.signum(0) is 0.
                    // Each axis snaps to sign*0.1 below 0.3 and to sign*1 otherwise. For example,
                    // -0.5 becomes -1 and 0.2 becomes 0.1.
                    if (Math.abs(fx) < 0.3) {
                        fx = Math.signum(fx) * 0.1f;
                    } else {
                        fx = Math.signum(fx);
                    }
                    if (Math.abs(fy) < 0.3) {
                        fy = Math.signum(fy) * 0.1f;
                    } else {
                        fy = Math.signum(fy);
                    }
                    // Started only when a client exists and the motion is nonzero.
                    if (mouse == null) {
                        mouse = new MouseThread(this);
                        mouse.start();

                    }


                }
                // Stored even when zero, so a centred stick (fx = fy = 0) stops MouseThread from
                // moving. Without a client, the unsnapped values are stored.
                mx1 = fx;
                my1 = fy;


            }
        }
    }


    private void handleTouchPadData() {
        return;
    }


    private void handleKeyBoardData() {
        return;
    }

    private void handleMotionSensorData() {
        return;
    }


    private void handleJoystickData(int len, DeviceState ds) {
        // Joystick packets are 15 bytes apart. Bytes 4 to 9 (plus 15i) hold lx, ly, rx, ry, lt and
        // rt. Byte 10 holds the D-pad and face buttons, and byte 11 the shoulder, stick and menu
        // buttons.
        int packetNum = len / 15;
        if (packetNum > 0) {
            // Each button follows one pattern: a set bit is broadcast as RELEASED and a clear bit
            // as PRESSED. mKey remembers the last state sent, so a key goes out only on change.
            // For example, byte 10 going from 0xFF to 0x7F sends one DPAD_UP press and nothing
            // else.
            for (int i = 0; i <= packetNum - 1; i++) {

                //DPAD
                if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_UP_STATE) != 0) && (mKey[0] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[0] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_UP_STATE) == 0) && (mKey[0] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_DPAD_UP, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[0] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //DPAD
                if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_DOWN_STATE) != 0) && (mKey[1] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[1] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_DOWN_STATE) == 0) && (mKey[1] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_DPAD_DOWN, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[1] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //DPAD
                if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_LEFT_STATE) != 0) && (mKey[2] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[2] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_LEFT_STATE) == 0) && (mKey[2] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_DPAD_LEFT, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[2] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //DPAD
                if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_RIGHT_STATE) != 0) && (mKey[3] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[3] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_RIGHT_STATE) == 0) && (mKey[3] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_DPAD_RIGHT, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[3] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //A
                if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_A_STATE) != 0) && (mKey[4] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    // The face buttons use mKey slots 4 for A, 5 for B, 6 for X and 7 for Y, so
                    // the B check below uses slot 5 although it is tested last.
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[4] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_A_STATE) == 0) && (mKey[4] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_A, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[4] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //X
                if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_X_STATE) != 0) && (mKey[6] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[6] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_X_STATE) == 0) && (mKey[6] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_X, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[6] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //Y
                if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_Y_STATE) != 0) && (mKey[7] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[7] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_Y_STATE) == 0) && (mKey[7] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_Y, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[7] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //B
                if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_B_STATE) != 0) && (mKey[5] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[5] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[10 + i * 15] & KeyCodeVaule4OpdSpp.BTN_B_STATE) == 0) && (mKey[5] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_B, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[5] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }


                //L1
                if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_L1_STATE) != 0) && (mKey[8] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    // The second byte uses slots 8 for L1, 9 for R1, 10 for L2, 11 for R2, 12 for
                    // THUMBL, 13 for THUMBR, 14 for START and 15 for SELECT.
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[8] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_L1_STATE) == 0) && (mKey[8] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L1, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[8] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //L3
                if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_L3_STATE) != 0) && (mKey[12] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[12] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_L3_STATE) == 0) && (mKey[12] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBL, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[12] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //R1
                if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_R1_STATE) != 0) && (mKey[9] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[9] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_R1_STATE) == 0) && (mKey[9] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R1, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[9] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //R3
                if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_R3_STATE) != 0) && (mKey[13] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[13] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_R3_STATE) == 0) && (mKey[13] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_THUMBR, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[13] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //L2
                if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_L2_STATE) != 0) && (mKey[10] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[10] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_L2_STATE) == 0) && (mKey[10] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_L2, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[10] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //R2
                if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_R2_STATE) != 0) && (mKey[11] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[11] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_R2_STATE) == 0) && (mKey[11] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_R2, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[11] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }

                //SELECT
                if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_SELECT_STATE) != 0) && (mKey[15] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[15] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                } else if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_SELECT_STATE) == 0) && (mKey[15] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_SELECT, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[15] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }
                //START
                if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_START_STATE) != 0) && (mKey[14] != KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED, ds);
                    mKey[14] = KeyCodeVaule4OpdSpp.BTN_STATE_RELEASED;
                    // After a START release, every axis whose converted value is 0 gets its raw
                    // value put back to rest.
                    resetOriginalValue();
                } else if (((temp[11 + i * 15] & KeyCodeVaule4OpdSpp.BTN_START_STATE) == 0) && (mKey[14] != KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED)) {
                    broadcastKey(1, KeyEvent.KEYCODE_BUTTON_START, KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED, ds);
                    mKey[14] = KeyCodeVaule4OpdSpp.BTN_STATE_PRESSED;
                }

                // Masking with 0xFF gives each raw axis byte a range of 0 to 255 before
                // conversion.
                lx0 = temp[4 + i * 15] & 0xFF;
                ly0 = temp[5 + i * 15] & 0xFF;
                rx0 = temp[6 + i * 15] & 0xFF;
                ry0 = temp[7 + i * 15] & 0xFF;

                lt0 = temp[8 + i * 15] & 0xFF;
                rt0 = temp[9 + i * 15] & 0xFF;
                // Each packet's axes are converted and broadcast before the next packet in the
                // buffer is read.
                recalculateAixsValue(ds);

            }
        }
    }


    /**
     * 消息解析处理
     *
     * @param ds 设备状态信息
     */
    @Override
    public void ParserData(DeviceState ds) {
        // The superclass handler runs first, and the switch then reads the type byte.
        super.ParserData(ds);
        // Type 0x11 carries joystick data and 0x13 carries mouse data. Type 0x14 only enters mouse
        // mode, while 0x12, 0x15 and any other type leave it.
        switch (temp[3]) {
            case 0x11:
                setShowMouse(false);
                handleJoystickData(len, ds);
                break;
            case 0x12:
                setShowMouse(false);
                break;
            case 0x13:
                setShowMouse(true);
                handleMouseData(len, ds);
                break;
            case 0x14:
                setShowMouse(true);
                break;
            case 0x15:
                setShowMouse(false);
                break;
            default:

                setShowMouse(false);
                break;
        }
    }


    /**
     * Converts the six raw bytes to floats and fills mAxis in the order lx, ly, rx, ry, lt, rt. It
     * broadcasts only when a value differs from mOldAxis, then copies the sent set there, so an
     * unchanged next packet sends nothing.
     */
    private void recalculateAixsValue(DeviceState ds) {
        // 对应的values转出
        lx = (float) getAxisValue4CommonSpp(lx0);
        ly = (float) getAxisValue4CommonSpp(ly0);
        rx = (float) getAxisValue4CommonSpp(rx0);
        ry = (float) getAxisValue4CommonSpp(ry0);

        lt = (float) getAxisValue4Trigger(lt0);
        rt = (float) getAxisValue4Trigger(rt0);


        mAxis[0] = lx;
        mAxis[1] = ly;
        mAxis[2] = rx;
        mAxis[3] = ry;
        mAxis[4] = lt;
        mAxis[5] = rt;


        // Arrays.equals compares every element, so a change on any one axis resends all six.
        if (!Arrays.equals(mAxis, mOldAxis)) {
            broadcastMotion(1, AXIS, mAxis, PRECISION, mPrecision, ds);

            System.arraycopy(mAxis, 0, mOldAxis, 0, 6);

        }
        // The raw values of centred axes are reset here, through resetOriginalValue.
        resetOriginalValue();
    }

    /**
     * 处理Axis
     */
    private float getAxisValue4CommonSpp(int axisValue) {

        // Raw values from 123 to 133 form a dead zone around the 128 centre and return 0.
        if ((axisValue >= 123) && (axisValue <= 133)) {
            return 0f;
        } else {


            // Maps 0 to 255 linearly onto -1 to 1 and snaps anything above 0.9 to 1. For example,
            // 0 gives -1, 200 gives about 0.569, and 250 gives about 0.961, which becomes 1.
            float value = 2f * ((axisValue / 255f)) - 1f;
            if (value > 0.9) {
                value = 1;
            }
            return value;
        }
    }


    private float getAxisValue4Mouse(int axisValue) {

        // Signed values from -5 to 5 become 0, and the rest become value/127, with anything above
        // 0.9 set to 1. For example, 120 gives about 0.945 and then 1, while -128 gives about
        // -1.008, since only the positive side is capped.
        if ((axisValue >= -5) && (axisValue <= 5)) {
            return 0f;
        } else {
            float value = axisValue / 127f;
            if (value > 0.9) {
                value = 1;
            }
            return value;
        }
    }

    private float getAxisValue4Trigger(int axisValue) {

        // The 0 and 255 cases give the same result the division would. In between, 128, for
        // example, gives about 0.502.
        if (axisValue == 0) {
            return 0f;
        } else if (axisValue == 255) {
            return 1f;
        } else {
            return axisValue / 255f;
        }
    }

    /**
     * Sends the offset mx and my scaled by distancePerSecond, with 2 as the third argument, for a
     * left-button release. Nothing is sent without a client.
     */
    public void onMouseLeftClickUp() {
        if (uinputService != null)
            uinputService.moveBy(mx * distancePerSecond, my * distancePerSecond, 2);
    }

    /**
     * Uses the same offset as onMouseLeftClickUp, but with 1 as the third argument. MouseThread
     * passes 0 for plain moves.
     */
    public void onMouseLeftClickDown() {
        if (uinputService != null)
            uinputService.moveBy(mx * distancePerSecond, my * distancePerSecond, 1);
    }

    @Override
    public void resetOriginalValue() {
        // An axis whose converted value is 0 gets its raw value set back to rest: 128 for sticks,
        // which lies inside the dead zone, and 0 for triggers. Nonzero axes keep their last raw
        // byte.
        if (lx == 0f) {
            lx0 = 128;
        }
        if (ly == 0f) {
            ly0 = 128;
        }
        if (rx == 0f) {
            rx0 = 128;
        }
        if (ry == 0f) {
            ry0 = 128;
        }
        if (lt == 0f) {
            lt0 = 0;
        }
        if (rt == 0f) {
            rt0 = 0;
        }
    }



}
