package com.jalromex.api.mpd;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jalromex.api.mpd.gamekeyboard.KeyboardMapping;
import com.jalromex.api.mpd.gamekeyboard.PointerSender;
import com.jalromex.api.mpd.gamekeyboard.UinputClient;
import com.jalromex.bluetooth.keyboard.SoftKeyboard;
import com.jalromex.bluetooth.receiver.BtConnHandleReceiver;
import com.jalromex.bluetooth.receiver.BtConnectedReceiver;
import com.jalromex.bluetooth.receiver.BtConnectingReceiver;
import com.jalromex.bluetooth.receiver.BtDisconnectedReceiver;
import com.jalromex.bluetooth.receiver.ShakeReceiver;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.common.BluetoothActions;
import com.jalromex.usb.UsbActions;
import com.jalromex.deviceconnector.DeviceConnector;
import com.jalromex.deviceconnector.DeviceManager;
import com.jalromex.config.loader.GamePadConfigLoader;
import com.jalromex.config.loader.KeycodeConfigLoader;
import com.jalromex.controller.data.KeyCodes;
import com.jalromex.controller.data.KeyMapProfile;
import com.jalromex.tv.model.Opd_KeyEvent;
import com.jalromex.deviceconnector.UsbConnector;
import com.jalromex.deviceconnector.WifiConnectService;
import com.bda.controller.IControllerService;
import com.evsanix.appshare.newActivites.util.ScreenSize;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.global.AppShareApplication;
import com.global.util.AppUtils;
import com.global.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

public final class ControllerService extends Service
{
    public static List profileList;
    public static UinputClient mouseController;
    static MotionSenderThread mouseThread;
    public static boolean gameModeActive;
    static int highestPlayerOrder;
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final String PAD_EVENT_PERMISSION = "com.jalromex.calvanex.bluetoothconn.permission.PAD_EVENT";
    // packages that receive no emulated key broadcasts
    static List ignoredPackages = new ArrayList<>();
    public static int lastLeftX = -255;
    public static int lastLeftY = -255;
    public static int lastRightX = -255;
    public static int lastRightY = -255;
    public static int lastHatX = -255;
    public static int lastHatY = -255;
    public static float leftStickX = 0.0F;
    public static float leftStickY = 0.0F;
    public static float rightStickX = 0.0F;
    public static float rightStickY = 0.0F;
    public static float leftTrigger = 0.0F;
    public static float rightTrigger = 0.0F;
    public static int[] keyStates = new int[16];
    static Timer repeatTimer = null;
    public static boolean connectRequested = false;
    public static boolean dpadEnabled = false;
    public static boolean mouseEnabled = false;
    public static int gameKeyType = 0;
    public static String gamePackageName = "";
    public static int[] axisKeyCodes;
    public static int[] keyCodeList;
    public static int[] hatKeyCodes;
    public static int[] stickKeyCodes;
    public static int[] dpadKeyCodes;
    public static boolean keyboardActive;
    public static boolean touchOverride;
    public static String lastTopPackage;
    public static String pendingAddress;
    public static int pendingState;
    public static String pendingName;
    // key code -> index into keyStates
    static HashMap keyCodeToIndex;

    List homePackages;
    List mouseAppList;
    PointerSender keyboardInjector;
    private String dataDirectory;
    private int screenWidth;
    private int screenHeight;
    private boolean rightStickPressed;
    private boolean leftStickPressed;
    private KeyboardMapping keyboardMapping;
    private SharedPreferences settings;
    SharedPreferences settingsCopy;
    PowerManager.WakeLock wakeLock;
    int lastTouchX;
    int lastTouchY;
    public Context appContext;
    public int playerOrder;
    final int defaultMode;
    long reconnectTimeout;
    long connectTimeout;
    String pairingCode;
    public DeviceConnector deviceConnector;
    int state;
    int nextState;
    boolean gamepadConnected;
    boolean reconnecting;
    boolean connecting;
    public String connectedAddress;
    public String connectingAddress;
    public String connectedName;
    public String lastAddress;
    public String lastName;
    final ControllerBinderStub binder;
    final DelayedStopController delayedStop;
    final HandlerThread handlerThread;
    public String deviceType;
    final RemoteCallbackList keyCallbacks;
    final RemoteCallbackList motionCallbacks;
    final RemoteCallbackList stateCallbacks;
    final RemoteCallbackList shakeCallbacks;
    private BtConnHandleReceiver btConnHandleReceiver;
    private BtConnectingReceiver btConnectingReceiver;
    private BtConnectedReceiver btConnectedReceiver;
    private BtDisconnectedReceiver btDisconnectedReceiver;
    private ShakeReceiver shakeReceiver;
    public final String[] deviceNames;
    public float[] sensorValues;
    int touchCount;
    long lastTouchTime;
    private int mouseMode;
    int mouseSensitivity;
    boolean leftStickActive;
    boolean rightStickActive;
    boolean touchSupported;
    public boolean isUsbConnect;
    private boolean gameMode;
    private List cachedProfiles;
    Handler handler;
    public float[] previousAxisValues;
    public float[] axisValues;
    public int leftMouseX;
    public int leftMouseY;
    public int rightMouseX;
    public int rightMouseY;
    public int mouseButtons;
    int lastLeftMouseX;
    int lastLeftMouseY;
    int lastRightMouseX;
    int lastRightMouseY;
    boolean keyRepeatActive;
    long lastKeyTime;
    private BroadcastReceiver opdKeyReceiver;
    private BroadcastReceiver btActionReceiver;
    private BroadcastReceiver wifiKeyReceiver;
    int touchAction;
    private Timer usbDisconnectTimer;
    private Timer usbConnectTimer;

    static {
        axisKeyCodes = new int[]{0, 1, 11, 14, 17, 18};
        keyCodeList = new int[]{19, 20, 21, 22, 96, 97, 99, 100, 102, 103, 104, 105, 106, 107, 108, 109};
        hatKeyCodes = new int[]{0, 1};
        stickKeyCodes = new int[]{1, 2, 3, 4};
        dpadKeyCodes = new int[]{21, 22, 19, 20};
        ignoredPackages.add("com.gameloft");
        ignoredPackages.add("com.headupgames.shiny");
        ignoredPackages.add("com.jalromex.calvanex.tv");
        ignoredPackages.add("com.jalromex.android.tv");
        ignoredPackages.add("com.jalromex.emulator.tv");
        keyboardActive = false;
        touchOverride = false;
        lastTopPackage = null;
        pendingAddress = null;
        pendingState = 0;
        pendingName = "";
        keyCodeToIndex = new HashMap<>();
    }

    public ControllerService()
    {
        defaultMode = 0;
        reconnectTimeout = 180000L;
        connectTimeout = 180000L;
        pairingCode = null;
        deviceConnector = null;
        state = 0;
        nextState = 1;
        gamepadConnected = false;
        reconnecting = false;
        connectedAddress = null;
        connectingAddress = null;
        connectedName = null;
        lastAddress = null;
        lastName = null;
        binder = new ControllerBinderStub(this);
        delayedStop = new DelayedStopController(this);
        handlerThread = new HandlerThread("", 0);
        deviceType = "";
        keyCallbacks = new RemoteCallbackList<>();
        motionCallbacks = new RemoteCallbackList<>();
        stateCallbacks = new RemoteCallbackList<>();
        shakeCallbacks = new RemoteCallbackList<>();
        btConnHandleReceiver = null;
        btConnectingReceiver = null;
        btConnectedReceiver = null;
        btDisconnectedReceiver = null;
        shakeReceiver = null;
        deviceNames = new String[4];
        sensorValues = new float[2];
        touchCount = 0;
        lastTouchTime = 0L;
        mouseMode = 0;
        mouseSensitivity = 6;
        leftStickActive = false;
        rightStickActive = false;
        touchSupported = true;
        isUsbConnect = false;
        gameMode = false;
        cachedProfiles = GamePadConfigLoader.gamePads;
        handler = new ServiceMessageHandler(this);
        previousAxisValues = new float[6];
        axisValues = new float[6];
        leftMouseX = 0;
        leftMouseY = 0;
        rightMouseX = 0;
        rightMouseY = 0;
        mouseButtons = 0;
        lastLeftMouseX = 0;
        lastLeftMouseY = 0;
        lastRightMouseX = 0;
        lastRightMouseY = 0;
        keyRepeatActive = false;
        lastKeyTime = 0L;
        opdKeyReceiver = new BroadcastDataReceiver(this);
        btActionReceiver = new ConnectionStateReceiver(this);
        wifiKeyReceiver = new KeyEventReceiver(this);
        keyCodeToIndex.put(96, 4);
        keyCodeToIndex.put(97, 5);
        keyCodeToIndex.put(99, 6);
        keyCodeToIndex.put(100, 7);
        keyCodeToIndex.put(19, 0);
        keyCodeToIndex.put(20, 1);
        keyCodeToIndex.put(21, 2);
        keyCodeToIndex.put(22, 3);
        keyCodeToIndex.put(109, 15);
        keyCodeToIndex.put(108, 14);
        keyCodeToIndex.put(102, 8);
        keyCodeToIndex.put(103, 9);
        keyCodeToIndex.put(104, 10);
        keyCodeToIndex.put(105, 11);
        keyCodeToIndex.put(106, 12);
        keyCodeToIndex.put(107, 13);
        touchAction = 0;
    }

    static void handleWifiKeyEvent(ControllerService service, Opd_KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        int keyAction = event.getKeyAction();
        int dataType = event.getDataType();
        float mouseX = event.getMouseX();
        float mouseY = event.getMouseY();
        if (mouseX != -1.0F && mouseY != -1.0F) {
            mouseX *= (float) AppShareApplication.screenScale;
            mouseY *= (float) AppShareApplication.screenScale;
        }
        service.touchAction = event.getTouchAction();
        float[] leftJoyMontion = event.getLeftJoyMontion();
        event.getAccelerMontion();
        float[] fusedOrientationMontion = event.getFusedOrientationMontion();
        System.out.println("values at here: " + fusedOrientationMontion[0] + fusedOrientationMontion[1]
                + fusedOrientationMontion[2]);
        service.touchSupported = HandleSettings.getBooleanSetting(service.appContext, "isSupportTouch");
        if (dataType == 1 && service.touchSupported && service.keyboardInjector != null && mouseX != -1.0F && mouseY != -1.0F) {
            switch (service.touchAction) {
                case 0:
                    service.keyboardInjector.onPointerDown((int) mouseX, (int) mouseY);
                    service.lastTouchX = (int) mouseX;
                    service.lastTouchY = (int) mouseY;
                    break;
                case 1:
                    service.keyboardInjector.onPointerUp((int) mouseX, (int) mouseY);
                    service.lastTouchX = (int) mouseX;
                    service.lastTouchY = (int) mouseY;
                    break;
                case 2:
                    service.keyboardInjector.onPointerMove((int) mouseX, (int) mouseY, service.lastTouchX, service.lastTouchY);
                    service.lastTouchX = (int) mouseX;
                    service.lastTouchY = (int) mouseY;
                    break;
                default:
                    break;
            }
        } else if (keyCode != -1 || keyAction != -1) {
            service.sendKeyEvent(1, keyCode, keyAction);
            Integer keyIndex = (Integer) keyCodeToIndex.get(keyCode);
            if (keyIndex != null) {
                keyStates[keyIndex.intValue()] = keyAction;
            }
            int[] axes = {0, 1, 11, 14, 17, 18};
            float[] values = {leftJoyMontion[0], leftJoyMontion[1], 0.0F, 0.0F, 0.0F, 0.0F};
            int[] hatAxes = {0, 1};
            float[] hatValues = {0.0F, 0.0F};
            float prevStickX = leftStickX;
            float prevStickY = leftStickY;
            service.axisValues[0] = leftJoyMontion[0];
            leftStickX = leftJoyMontion[0];
            service.axisValues[1] = leftJoyMontion[1];
            leftStickY = leftJoyMontion[1];
            if (leftStickX != 0.0F || leftStickY != 0.0F || prevStickX != 0.0F || prevStickY != 0.0F) {
                service.sendMotionEvent(1, axes, values, hatAxes, hatValues);
            }
            Intent intent = new Intent("Opd_Broadcast_Key_Wifi");
            intent.putExtra("wifiKeyData", event);
            AppShareApplication.getInstance().sendBroadcast(intent);
        }
    }

    private String getTopPackageName()
    {
        ComponentName topActivity = ((ActivityManager) getSystemService("activity"))
                .getRunningTasks(1).get(0).topActivity;
        return topActivity != null ? topActivity.getPackageName() : "";
    }

    private void startKeyboardInjector()
    {
        if ((touchSupported || mouseEnabled) && keyboardInjector == null && DeviceUtils.isRooted())
        {
            DeviceUtils.copyAssetExecutable(this, "uinputserver", "uinputserver", true);
            if (Build.VERSION.SDK_INT < 16)
            {
                DeviceUtils.copyAssetExecutable(this, "injectEvent.jar", "injectEvent.jar", false);
            } else
            {
                DeviceUtils.copyAssetExecutable(this, "injectEvent16.jar", "injectEvent16.jar", false);
            }
            DeviceUtils.runInjectServer(this);
            keyboardInjector = new PointerSender(handler);
        }
    }

    static void startDeviceManager(ControllerService service)
    {
        if (UsbConnector.ready) {
            DeviceManager deviceManager = DeviceManager.getInstance(service);
            deviceManager.mode = 1;
            deviceManager.reset();
            deviceManager.connectUsb(service.handler);
        }
    }

    private void stopMouse()
    {
        gameMode = true;
        if (mouseController != null)
        {
            mouseController.stop();
            mouseController = null;
        }
    }

    static void postConnectedStates(ControllerService service)
    {
        service.postStateEvent(1, 1, 1);
        service.postStateEvent(1, 2, 0);
        service.postStateEvent(1, 3, 1);
    }

    private void unregisterAllReceivers()
    {
        if (btConnectedReceiver != null)
        {
            unregisterReceiver(btConnectedReceiver);
            btConnectedReceiver = null;
        }
        if (btConnectingReceiver != null)
        {
            unregisterReceiver(btConnectingReceiver);
            btConnectingReceiver = null;
        }
        if (btDisconnectedReceiver != null)
        {
            unregisterReceiver(btDisconnectedReceiver);
            btDisconnectedReceiver = null;
        }
        if (btConnHandleReceiver != null)
        {
            unregisterReceiver(btConnHandleReceiver);
            btConnHandleReceiver = null;
        }
        if (shakeReceiver != null)
        {
            unregisterReceiver(shakeReceiver);
            shakeReceiver = null;
        }
    }

    static void resetAfterDisconnect(ControllerService service)
    {
        if (repeatTimer != null) {
            repeatTimer.cancel();
            repeatTimer = null;
        }
        service.resetAllKeys();
        service.postStateEvent(1, 1, 0);
        service.postStateEvent(1, 2, 1);
        service.postStateEvent(1, 4, 0);
    }

    public final void resetAllKeys() {
        if (keyStates[0] != 1) {
            sendKeyEvent(1, 19, 1);
            keyStates[0] = 1;
        }
        if (keyStates[1] != 1) {
            sendKeyEvent(1, 20, 1);
            keyStates[1] = 1;
        }
        if (keyStates[2] != 1) {
            sendKeyEvent(1, 21, 1);
            keyStates[2] = 1;
        }
        if (keyStates[3] != 1) {
            sendKeyEvent(1, 22, 1);
            keyStates[3] = 1;
        }
        if (keyStates[12] != 1) {
            sendKeyEvent(1, 106, 1);
            keyStates[12] = 1;
        }
        if (keyStates[13] != 1) {
            sendKeyEvent(1, 107, 1);
            keyStates[13] = 1;
        }
        if (keyStates[14] != 1) {
            sendKeyEvent(1, 108, 1);
            keyStates[14] = 1;
        }
        if (keyStates[15] != 1) {
            sendKeyEvent(1, 109, 1);
            keyStates[15] = 1;
        }
        if (keyStates[4] != 1) {
            sendKeyEvent(1, 96, 1);
            keyStates[4] = 1;
        }
        if (keyStates[5] != 1) {
            sendKeyEvent(1, 97, 1);
            keyStates[5] = 1;
        }
        if (keyStates[6] != 1) {
            sendKeyEvent(1, 99, 1);
            keyStates[6] = 1;
        }
        if (keyStates[7] != 1) {
            sendKeyEvent(1, 100, 1);
            keyStates[7] = 1;
        }
        if (keyStates[8] != 1) {
            sendKeyEvent(1, 102, 1);
            keyStates[8] = 1;
        }
        if (keyStates[9] != 1) {
            sendKeyEvent(1, 103, 1);
            keyStates[9] = 1;
        }
        if (keyStates[10] != 1) {
            sendKeyEvent(1, 104, 1);
            keyStates[10] = 1;
        }
        if (keyStates[11] != 1) {
            sendKeyEvent(1, 105, 1);
            keyStates[11] = 1;
        }
        lastLeftX = -255;
        lastLeftY = -255;
        lastRightX = -255;
        lastRightY = -255;
        lastHatX = -255;
        lastHatY = -255;
        leftStickX = 0.0F;
        leftStickY = 0.0F;
        rightStickX = 0.0F;
        rightStickY = 0.0F;
        leftTrigger = 0.0F;
        rightTrigger = 0.0F;
        int[] axes = {0, 1, 11, 14, 17, 18};
        Arrays.fill(keyStates, 1);
        Arrays.fill(axisValues, 0.0F);
        Arrays.fill(previousAxisValues, 0.0F);
        int[] hatAxes = {0, 1};
        sendMotionEvent(1, axes, axisValues, hatAxes, new float[]{0.0F, 0.0F});
        postStateEvent(1, 1, 0);
    }

    public final void sendKeyEvent(int source, int keyCode, int action) {
        // 点亮屏幕
        wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cn");
        String timeString = Settings.System.getString(getContentResolver(), "screen_off_timeout");
        if (wakeLock != null) {
            wakeLock.acquire(Long.parseLong(timeString));
        }
        if (keyStates[15] != 1 && keyCode == 108 && action == 0) {
            ((ActivityManager) getSystemService("activity")).getRunningTasks(1)
                    .get(0).topActivity.getPackageName();
            KeyboardMapping.getInstance();
            KeyboardMapping.handleStart();
        } else {
            if (touchSupported && keyboardInjector != null) {
                if (action == 0) {
                    switch (keyCode) {
                        case 19:
                            if (KeyboardMapping.dpadUpPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.dpadUpPos[0], KeyboardMapping.dpadUpPos[1]);
                            }
                            break;
                        case 20:
                            if (KeyboardMapping.dpadDownPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.dpadDownPos[0], KeyboardMapping.dpadDownPos[1]);
                            }
                            break;
                        case 21:
                            if (KeyboardMapping.dpadLeftPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.dpadLeftPos[0], KeyboardMapping.dpadLeftPos[1]);
                            }
                            break;
                        case 22:
                            if (KeyboardMapping.dpadRightPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.dpadRightPos[0], KeyboardMapping.dpadRightPos[1]);
                            }
                            break;
                        case 96:
                            if (KeyboardMapping.buttonAPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.buttonAPos[0], KeyboardMapping.buttonAPos[1]);
                            }
                            break;
                        case 97:
                            if (KeyboardMapping.buttonBPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.buttonBPos[0], KeyboardMapping.buttonBPos[1]);
                            }
                            break;
                        case 99:
                            if (KeyboardMapping.buttonXPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.buttonXPos[0], KeyboardMapping.buttonXPos[1]);
                            }
                            break;
                        case 100:
                            if (KeyboardMapping.buttonYPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.buttonYPos[0], KeyboardMapping.buttonYPos[1]);
                            }
                            break;
                        case 102:
                            if (KeyboardMapping.buttonL1Pos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.buttonL1Pos[0], KeyboardMapping.buttonL1Pos[1]);
                            }
                            break;
                        case 103:
                            if (KeyboardMapping.buttonR1Pos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.buttonR1Pos[0], KeyboardMapping.buttonR1Pos[1]);
                            }
                            break;
                        case 104:
                            if (KeyboardMapping.buttonL2Pos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.buttonL2Pos[0], KeyboardMapping.buttonL2Pos[1]);
                            }
                            break;
                        case 105:
                            if (KeyboardMapping.buttonR2Pos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.buttonR2Pos[0], KeyboardMapping.buttonR2Pos[1]);
                            }
                            break;
                        case 108:
                            if (KeyboardMapping.startPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.startPos[0], KeyboardMapping.startPos[1]);
                            }
                            break;
                        case 109:
                            if (KeyboardMapping.selectPos != null) {
                                keyboardInjector.onPointerDown(KeyboardMapping.selectPos[0], KeyboardMapping.selectPos[1]);
                            }
                            break;
                        default:
                            break;
                    }
                } else if (action == 1) {
                    switch (keyCode) {
                        case 19:
                            if (KeyboardMapping.dpadUpPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.dpadUpPos[0], KeyboardMapping.dpadUpPos[1]);
                            }
                            break;
                        case 20:
                            if (KeyboardMapping.dpadDownPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.dpadDownPos[0], KeyboardMapping.dpadDownPos[1]);
                            }
                            break;
                        case 21:
                            if (KeyboardMapping.dpadLeftPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.dpadLeftPos[0], KeyboardMapping.dpadLeftPos[1]);
                            }
                            break;
                        case 22:
                            if (KeyboardMapping.dpadRightPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.dpadRightPos[0], KeyboardMapping.dpadRightPos[1]);
                            }
                            break;
                        case 96:
                            if (KeyboardMapping.buttonAPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.buttonAPos[0], KeyboardMapping.buttonAPos[1]);
                            }
                            break;
                        case 97:
                            if (KeyboardMapping.buttonBPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.buttonBPos[0], KeyboardMapping.buttonBPos[1]);
                            }
                            break;
                        case 99:
                            if (KeyboardMapping.buttonXPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.buttonXPos[0], KeyboardMapping.buttonXPos[1]);
                            }
                            break;
                        case 100:
                            if (KeyboardMapping.buttonYPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.buttonYPos[0], KeyboardMapping.buttonYPos[1]);
                            }
                            break;
                        case 102:
                            if (KeyboardMapping.buttonL1Pos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.buttonL1Pos[0], KeyboardMapping.buttonL1Pos[1]);
                            }
                            break;
                        case 103:
                            if (KeyboardMapping.buttonR1Pos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.buttonR1Pos[0], KeyboardMapping.buttonR1Pos[1]);
                            }
                            break;
                        case 104:
                            if (KeyboardMapping.buttonL2Pos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.buttonL2Pos[0], KeyboardMapping.buttonL2Pos[1]);
                            }
                            break;
                        case 105:
                            if (KeyboardMapping.buttonR2Pos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.buttonR2Pos[0], KeyboardMapping.buttonR2Pos[1]);
                            }
                            break;
                        case 108:
                            if (KeyboardMapping.startPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.startPos[0], KeyboardMapping.startPos[1]);
                            }
                            break;
                        case 109:
                            if (KeyboardMapping.selectPos != null) {
                                keyboardInjector.onPointerUp(KeyboardMapping.selectPos[0], KeyboardMapping.selectPos[1]);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            if (mouseEnabled && keyStates[15] == 1) {
                stopMouse();
            }
            if (mouseEnabled) {
                if (keyStates[15] != 1 && keyCode == 102 && action == 0 && mouseController != null) {
                    mouseController.moveBy((int) (rightStickX * mouseSensitivity), (int) (rightStickY * mouseSensitivity), 1);
                }
                if (keyStates[15] != 1 && keyCode == 102 && action == 1 && mouseController != null) {
                    mouseController.moveBy((int) (rightStickX * mouseSensitivity), (int) (rightStickY * mouseSensitivity), 2);
                }
                if (keyStates[15] != 1 && keyCode == 103 && action == 0 && keyboardInjector != null) {
                    keyboardInjector.onPointerDown(UinputClient.curX, UinputClient.curY);
                }
                if (keyStates[15] != 1 && keyCode == 103 && action == 1 && keyboardInjector != null) {
                    keyboardInjector.onPointerUp(UinputClient.curX, UinputClient.curY);
                }
            }
            if (gameMode) {
                List<ActivityManager.RunningTaskInfo> taskList = ((ActivityManager) getSystemService("activity"))
                        .getRunningTasks(1);
                int mappedKey;
                remap: {
                    if (homePackages == null ? true : !homePackages.contains(taskList.get(0).topActivity.getPackageName())) {
                        List<ActivityManager.RunningTaskInfo> taskList2 = ((ActivityManager) getSystemService("activity"))
                                .getRunningTasks(1);
                        if (mouseAppList == null ? true : !mouseAppList.contains(taskList2.get(0).topActivity.getPackageName())) {
                            mappedKey = keyCode;
                            break remap;
                        }
                    }
                    // launcher screens: map gamepad buttons to system keys
                    switch (keyCode) {
                        case 97:
                            mappedKey = 4;
                            break;
                        case 100:
                            mappedKey = 82;
                            break;
                        case 102:
                            mappedKey = 25;
                            break;
                        case 103:
                            mappedKey = 24;
                            break;
                        default:
                            mappedKey = keyCode;
                            break;
                    }
                }
                String topPackageName = getTopPackageName();
                for (KeyMapProfile profile : (List<KeyMapProfile>) profileList) {
                    if (topPackageName != null && topPackageName.contains(profile.getName())) {
                        for (String defaultKeyName : (Set<String>) profile.getKeyMap().keySet()) {
                            if (KeyCodes.keyCodeByName.keySet().contains(defaultKeyName)) {
                                int defaultKeyCode = (Integer) KeyCodes.keyCodeByName.get(defaultKeyName);
                                Integer gameplayKeyCode = (Integer) KeyCodes.keyCodeNames.get(profile.getKeyMap().get(defaultKeyName));
                                if (keyCode == defaultKeyCode && gameplayKeyCode != null) {
                                    mappedKey = gameplayKeyCode;
                                }
                            }
                        }
                    }
                }
                int extraKey;
                switch (keyCode) {
                    case 96:
                    case 106:
                        if (mappedKey != 4) {
                            extraKey = 23;
                            break;
                        }
                    default:
                        extraKey = 0;
                        break;
                    case 109:
                        extraKey = 82;
                        break;
                }
                String currentPackageName = ((ActivityManager) getSystemService("activity"))
                        .getRunningTasks(1).get(0).topActivity.getPackageName();
                boolean broadcastKey = true;
                for (Iterator iterator = ignoredPackages.iterator(); iterator.hasNext(); ) {
                    String pkgName = (String) iterator.next();
                    if (currentPackageName != null && currentPackageName.contains(pkgName)) {
                        broadcastKey = false;
                        break;
                    }
                }
                if (broadcastKey) {
                    Intent intent = new Intent("com.jalromex.bluetooth.keypress");
                    intent.putExtra("action", action);
                    intent.putExtra("key", mappedKey);
                    intent.putExtra("modifiers", 0);
                    intent.putExtra("emulated", false);
                    intent.putExtra("playerOrder", playerOrder);
                    getApplicationContext().sendBroadcast(intent);
                    String topPackage = ((ActivityManager) getSystemService("activity"))
                            .getRunningTasks(1).get(0).topActivity.getPackageName();
                    if (!topPackage.equals("com.jalromex.emulator.tv")
                            && !topPackage.equals("com.jalromex.simulator.tv") && extraKey > 0) {
                        intent.putExtra("action", action);
                        intent.putExtra("key", extraKey);
                        intent.putExtra("playerOrder", playerOrder);
                        intent.putExtra("modifiers", 0);
                        intent.putExtra("emulated", false);
                        getApplicationContext().sendBroadcast(intent);
                    }
                }
                handler.post(new KeyEventBroadcaster(this, source, keyCode, action));
            }
        }
    }

    public final void sendMotionEvent(int eventSource, int[] axes, float[] values, int[] hatAxes, float[] hatValues) {
        if (keyStates[15] != 1) {
            if (HandleSettings.getBooleanSetting(appContext, "isSupportMouse")) {
                mouseEnabled = true;
                startKeyboardInjector();
                gameMode = false;
                if (mouseController == null) {
                    (mouseController = new UinputClient(dataDirectory)).open();
                }
            }
        } else if (mouseEnabled) {
            mouseEnabled = false;
            stopMouse();
        }
        if (mouseEnabled && (rightStickX != 0.0F || rightStickY != 0.0F) && mouseController != null && mouseThread == null) {
            (mouseThread = new MotionSenderThread(this)).start();
        }
        if (touchSupported && keyboardInjector != null) {
            if (KeyboardMapping.leftStickPos != null) {
                if (!leftStickPressed) {
                    if (leftStickX != 0.0F || leftStickY != 0.0F) {
                        leftStickActive = true;
                        keyboardInjector.onPointerDown((int) (KeyboardMapping.leftStickPos[0] + leftStickX * KeyboardMapping.leftStickPos[2]),
                                (int) (KeyboardMapping.leftStickPos[1] + leftStickY * KeyboardMapping.leftStickPos[2]));
                        lastLeftMouseX = (int) (KeyboardMapping.leftStickPos[0] + leftStickX * KeyboardMapping.leftStickPos[2]);
                        lastLeftMouseY = (int) (KeyboardMapping.leftStickPos[1] + leftStickY * KeyboardMapping.leftStickPos[2]);
                        leftStickPressed = true;
                    }
                } else if (leftStickActive && leftStickX == 0.0F && leftStickY == 0.0F) {
                    leftStickActive = false;
                    keyboardInjector.onPointerUp(KeyboardMapping.leftStickPos[0], KeyboardMapping.leftStickPos[1]);
                    leftStickPressed = false;
                } else if (leftStickActive) {
                    keyboardInjector.onPointerMove((int) (KeyboardMapping.leftStickPos[0] + leftStickX * KeyboardMapping.leftStickPos[2]),
                            (int) (KeyboardMapping.leftStickPos[1] + leftStickY * KeyboardMapping.leftStickPos[2]),
                            lastLeftMouseX, lastLeftMouseY);
                    lastLeftMouseX = (int) (KeyboardMapping.leftStickPos[0] + leftStickX * KeyboardMapping.leftStickPos[2]);
                    lastLeftMouseY = (int) (KeyboardMapping.leftStickPos[1] + leftStickY * KeyboardMapping.leftStickPos[2]);
                }
            }
            if (KeyboardMapping.rightStickPos != null) {
                mouseMode = 0;
                switch (mouseMode) {
                    case 1:
                        KeyboardMapping.rightStickPos[0] = screenWidth / 2;
                        KeyboardMapping.rightStickPos[1] = screenHeight / 2;
                        break;
                    default:
                        break;
                }
                if (!rightStickPressed) {
                    if (rightStickX != 0.0F || rightStickY != 0.0F) {
                        rightStickActive = true;
                        rightStickPressed = true;
                        switch (mouseMode) {
                            case 0:
                                keyboardInjector.onPointerDown((int) (KeyboardMapping.rightStickPos[0] + rightStickX * KeyboardMapping.rightStickPos[2]),
                                        (int) (KeyboardMapping.rightStickPos[1] + rightStickY * KeyboardMapping.rightStickPos[2]));
                                lastRightMouseX = (int) (KeyboardMapping.rightStickPos[0] + rightStickX * KeyboardMapping.rightStickPos[2]);
                                lastRightMouseY = (int) (KeyboardMapping.rightStickPos[1] + rightStickY * KeyboardMapping.rightStickPos[2]);
                                break;
                            case 1:
                                keyboardInjector.onPointerDown((int) (KeyboardMapping.rightStickPos[0] * (rightStickX + 1.0F)),
                                        (int) (KeyboardMapping.rightStickPos[1] * (rightStickY + 1.0F)));
                                lastRightMouseX = (int) (KeyboardMapping.rightStickPos[0] * (rightStickX + 1.0F));
                                lastRightMouseY = (int) (KeyboardMapping.rightStickPos[1] * (rightStickY + 1.0F));
                                break;
                            default:
                                break;
                        }
                    }
                } else if (rightStickActive && rightStickX == 0.0F && rightStickY == 0.0F) {
                    rightStickActive = false;
                    switch (mouseMode) {
                        case 0:
                            keyboardInjector.onPointerUp(KeyboardMapping.rightStickPos[0], KeyboardMapping.rightStickPos[1]);
                            break;
                        case 1:
                            keyboardInjector.onPointerUp(KeyboardMapping.rightStickPos[0], KeyboardMapping.rightStickPos[1]);
                            break;
                        default:
                            break;
                    }
                    rightStickPressed = false;
                } else if (rightStickActive) {
                    switch (mouseMode) {
                        case 0:
                            keyboardInjector.onPointerMove((int) (KeyboardMapping.rightStickPos[0] + rightStickX * KeyboardMapping.rightStickPos[2]),
                                    (int) (KeyboardMapping.rightStickPos[1] + rightStickY * KeyboardMapping.rightStickPos[2]),
                                    lastRightMouseX, lastRightMouseY);
                            lastRightMouseX = (int) (KeyboardMapping.rightStickPos[0] + rightStickX * KeyboardMapping.rightStickPos[2]);
                            lastRightMouseY = (int) (KeyboardMapping.rightStickPos[1] + rightStickY * KeyboardMapping.rightStickPos[2]);
                            break;
                        case 1:
                            keyboardInjector.onPointerMove((int) (KeyboardMapping.rightStickPos[0] * (rightStickX + 1.0F)),
                                    (int) (KeyboardMapping.rightStickPos[1] * (rightStickY + 1.0F)), lastLeftMouseX,
                                    lastLeftMouseY);
                            lastRightMouseX = (int) (KeyboardMapping.rightStickPos[0] * (rightStickX + 1.0F));
                            lastRightMouseY = (int) (KeyboardMapping.rightStickPos[1] * (rightStickY + 1.0F));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        if (gameMode) {
            if (highestPlayerOrder < playerOrder) {
                highestPlayerOrder = playerOrder;
            }
            handler.post(new MotionEventBroadcaster(this, eventSource, axes, values, hatAxes, hatValues));
            String currentPackageName = ((ActivityManager) getSystemService("activity"))
                    .getRunningTasks(1).get(0).topActivity.getPackageName();
            boolean broadcastKey = true;
            for (Iterator iterator = ignoredPackages.iterator(); iterator.hasNext(); ) {
                String pkgName = (String) iterator.next();
                if (currentPackageName != null && currentPackageName.contains(pkgName)) {
                    broadcastKey = false;
                    break;
                }
            }
            if (broadcastKey) {
                List keyEvents = DeviceUtils.getJoystickKeyEvents(leftStickX, leftStickY);
                Intent intent = new Intent("com.jalromex.bluetooth.keypress");
                intent.putExtra("modifiers", 0);
                intent.putExtra("emulated", false);
                intent.putExtra("playerOrder", playerOrder);
                for (KeyEvent keyEvent : (List<KeyEvent>) keyEvents) {
                    intent.putExtra("action", keyEvent.getAction());
                    int keyCode = keyEvent.getKeyCode();
                    String keyName;
                    switch (keyCode) {
                        case 19:
                            keyName = KeyCodes.leftStickUp;
                            break;
                        case 20:
                            keyName = KeyCodes.leftStickDown;
                            break;
                        case 21:
                            keyName = KeyCodes.leftStickLeft;
                            break;
                        case 22:
                            keyName = KeyCodes.leftStickRight;
                            break;
                        default:
                            keyName = "UNKNOW";
                            break;
                    }
                    String topPackageName = getTopPackageName();
                    for (KeyMapProfile profile : (List<KeyMapProfile>) profileList) {
                        if (topPackageName != null && topPackageName.contains(profile.getName())) {
                            for (String stickKeyName : (Set<String>) profile.getKeyMap().keySet()) {
                                String value = (String) profile.getKeyMap().get(stickKeyName);
                                if (keyName.equals(stickKeyName)) {
                                    if ("".equals(value)) {
                                        keyCode = keyEvent.getKeyCode();
                                        continue;
                                    }
                                    if (!stickKeyName.equals(KeyCodes.leftStickLeft) && !stickKeyName.equals(KeyCodes.leftStickRight)
                                            && !stickKeyName.equals(KeyCodes.leftStickUp) && !stickKeyName.equals(KeyCodes.leftStickDown)) {
                                        continue;
                                    }
                                    keyCode = (Integer) KeyCodes.keyCodeNames.get(value);
                                }
                            }
                        }
                    }
                    intent.putExtra("key", keyCode);
                    getApplicationContext().sendBroadcast(intent);
                }
                List rightEvents = DeviceUtils.getJoystickKeyEvents(rightStickX, rightStickY);
                Intent rightIntent = new Intent("com.jalromex.bluetooth.keypress");
                rightIntent.putExtra("modifiers", 0);
                rightIntent.putExtra("emulated", false);
                rightIntent.putExtra("playerOrder", playerOrder);
                for (KeyEvent keyEvent : (List<KeyEvent>) rightEvents) {
                    rightIntent.putExtra("action", keyEvent.getAction());
                    int keyCode = keyEvent.getKeyCode();
                    String stickName;
                    switch (keyCode) {
                        case 19:
                            stickName = KeyCodes.rightStickUp;
                            break;
                        case 20:
                            stickName = KeyCodes.rightStickDown;
                            break;
                        case 21:
                            stickName = KeyCodes.rightStickLeft;
                            break;
                        case 22:
                            stickName = KeyCodes.rightStickRight;
                            break;
                        default:
                            stickName = "UNKNOW";
                            break;
                    }
                    String topPackageName = getTopPackageName();
                    for (KeyMapProfile profile : (List<KeyMapProfile>) profileList) {
                        if (topPackageName != null && topPackageName.contains(profile.getName())) {
                            for (String stickKeyName : (Set<String>) profile.getKeyMap().keySet()) {
                                String value = (String) profile.getKeyMap().get(stickKeyName);
                                if (stickName.equals(stickKeyName)) {
                                    if ("".equals(value)) {
                                        keyCode = -1;
                                        continue;
                                    }
                                    if (!stickKeyName.equals(KeyCodes.rightStickLeft) && !stickKeyName.equals(KeyCodes.rightStickRight)
                                            && !stickKeyName.equals(KeyCodes.rightStickUp) && !stickKeyName.equals(KeyCodes.rightStickDown)) {
                                        continue;
                                    }
                                    keyCode = (Integer) KeyCodes.keyCodeNames.get(value);
                                }
                            }
                        }
                    }
                    if (keyCode != -1 && keyCode != keyEvent.getKeyCode()) {
                        rightIntent.putExtra("key", keyCode);
                        getApplicationContext().sendBroadcast(rightIntent);
                    }
                }
            }
        }
    }

    final void startScheduledTasks() {
        if (repeatTimer == null) {
            (repeatTimer = new Timer()).schedule(new StateRefreshTask(this), 0L, 10000L);
        }
        if (!dpadEnabled) {
            if (!deviceType.equals("") && !deviceType.contains("VULCANSPP") && !deviceType.contains("VULCANHIDKEYBOARD")
                    && !deviceType.contains("VALCAN_NB")) {
                handler.post(new StateEventBroadcaster(this, 1, 4, 1));
            } else {
                handler.post(new StateEventBroadcaster(this, 1, 4, 0));
            }
        }
    }

    public final void postStateEvent(int source, int type, int state) {
        handler.post(new StateEventBroadcaster(this, source, type, state));
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        if (IControllerService.class.getName().equals(intent.getAction())) {
            delayedStop.cancelScheduledStop();
        }
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = this;
        SoftKeyboard.controllerService = this;
        unregisterAllReceivers();
        IntentFilter btIntentFilter = new IntentFilter();
        btIntentFilter.addAction("broadcast2connectbluetoothdevice");
        btIntentFilter.addAction("broadcast2connectbluetoothdevice2");
        btIntentFilter.addAction("broadcast2unbinddevice");
        btIntentFilter.addAction("keyValue");
        btIntentFilter.addAction("android.bluetooth.device.action.FOUND");
        btIntentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        btIntentFilter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
        btIntentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        btIntentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        btIntentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        btIntentFilter.addAction(BluetoothActions.ACTION_AUTO_CONNECT_AUTHENTICATE);
        btIntentFilter.addAction(BluetoothActions.ACTION_AUTO_CONNECT_SUCCESS);
        btIntentFilter.addAction("handleUSBConnection");
        btIntentFilter.addAction(UsbActions.ACTION_USB_DETACHED);
        btIntentFilter.setPriority(999);
        btConnHandleReceiver = new BtConnHandleReceiver(this);
        registerReceiver(btConnHandleReceiver, btIntentFilter);
        registerReceiver(btActionReceiver, btIntentFilter);
        registerReceiver(wifiKeyReceiver, new IntentFilter("keyevent_from_wificontroller"), PAD_EVENT_PERMISSION, null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Opd_Broadcast_Key");
        intentFilter.addAction("Opd_Broadcast_Motion");
        intentFilter.addAction("Opd_Broadcast_State");
        registerReceiver(opdKeyReceiver, intentFilter, PAD_EVENT_PERMISSION, null);
        btConnectedReceiver = new BtConnectedReceiver(this);
        btDisconnectedReceiver = new BtDisconnectedReceiver();
        btConnectingReceiver = new BtConnectingReceiver();
        shakeReceiver = new ShakeReceiver();
        registerReceiver(btConnectedReceiver, new IntentFilter("com.jalromex.bluetooth.connected"));
        registerReceiver(btConnectingReceiver, new IntentFilter("com.jalromex.bluetooth.connecting"));
        registerReceiver(btDisconnectedReceiver, new IntentFilter("com.jalromex.bluetooth.disconnected"));
        registerReceiver(btDisconnectedReceiver, new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED"));
        registerReceiver(shakeReceiver, new IntentFilter("SHAKE_RECEIVER"));

        Arrays.fill(keyStates, 1);
        Arrays.fill(axisValues, 0.0F);
        Arrays.fill(previousAxisValues, 0.0F);
        Arrays.fill(sensorValues, 0.0F);
        homePackages = AppUtils.getHomePackages(this);
        mouseAppList = AppUtils.getSystemLauncherPackages(this);
        profileList = new ArrayList<>();
        new KeycodeConfigLoader(this, profileList).start();
        new PollingThread(this).start();
        startForeground(1, new Notification());
        settings = getApplicationContext().getSharedPreferences("handleSetting", 4);
        screenWidth = settings.getInt("screenwidth", ScreenSize.width);
        screenHeight = settings.getInt("screenheight", ScreenSize.height);
        UinputClient.maxX = screenWidth;
        UinputClient.maxY = screenHeight;
        UinputClient.curX = screenWidth / 2;
        UinputClient.curY = screenHeight / 2;
        touchSupported = HandleSettings.getBooleanSetting(appContext, "isSupportTouch");
        touchSupported = true;
        mouseEnabled = false;
        gameMode = true;
        dataDirectory = getApplicationInfo().dataDir;
        if (mouseEnabled)
        {
            startKeyboardInjector();
        }
        if (touchSupported)
        {
            startKeyboardInjector();
            keyboardMapping = KeyboardMapping.getInstance();
        }
        if (deviceConnector == null)
        {
            deviceConnector = new DeviceConnector(this, handler);
        }
        if (deviceConnector != null && deviceConnector.getState() == 0)
        {
            deviceConnector.startListening();
        }
        DeviceConnector.controllerService = this;
        DeviceManager.service = deviceConnector;
        ControllerBroadcaster.setDevice(deviceConnector);
        ControllerBroadcaster.setService(this);
        if (cachedProfiles.size() == 0)
        {
            new GamePadConfigLoader(this).start();
        }
        settingsCopy = getApplicationContext().getSharedPreferences("handleSetting", 4);
        (usbDisconnectTimer = new Timer()).schedule(new UsbDisconnectCheckTask(this), 0L, 4357L);
        (usbConnectTimer = new Timer()).schedule(new UsbConnectCheckTask(this), 0L, 1300L);
    }

    @Override
    public final void onDestroy() {
        synchronized (keyCallbacks) {
            keyCallbacks.kill();
            synchronized (motionCallbacks) {
                motionCallbacks.kill();
            }
        }
        synchronized (stateCallbacks) {
            stateCallbacks.kill();
        }
        synchronized (shakeCallbacks) {
            shakeCallbacks.kill();
        }
        handlerThread.quit();
        stopMouse();
        if (mouseThread != null) {
            mouseThread.interrupt();
            mouseThread = null;
        }
        unregisterAllReceivers();
        unregisterReceiver(opdKeyReceiver);
        unregisterReceiver(btActionReceiver);
        unregisterReceiver(wifiKeyReceiver);
        if (usbDisconnectTimer != null) {
            usbDisconnectTimer.cancel();
            usbDisconnectTimer = null;
        }
        if (usbConnectTimer != null) {
            usbConnectTimer.cancel();
            usbConnectTimer = null;
        }
        // restart the service so controller input keeps working
        Intent intent = new Intent();
        intent.setClass(this, ControllerService.class);
        startService(intent);
        super.onDestroy();
    }

    @Override
    public final void onRebind(Intent intent) {
        if (IControllerService.class.getName().equals(intent.getAction())) {
            delayedStop.cancelScheduledStop();
        }
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The TV side of the Wi-Fi remote's handshake runs with the started service.
        if (DeviceManager.wifiService == null) {
            DeviceManager.wifiService = new WifiConnectService();
            DeviceManager.wifiService.start();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        touchSupported = HandleSettings.getBooleanSetting(appContext, "isSupportTouch");
        if (intent != null && "com.jalromex.api.mpd.controllerservice.gamekeyboard".equals(intent.getAction()) && touchSupported)
        {
            touchSupported = true;
            gamePackageName = intent.getStringExtra("packname");
            String diyFile = intent.getStringExtra("diyfile");
            gameKeyType = 24;
            Toast.makeText(this, "Jalromex 触屏游戏支持", Toast.LENGTH_SHORT).show();
            if (touchSupported)
            {
                screenWidth = settings.getInt("screenwidth", ScreenSize.width);
                screenHeight = settings.getInt("screenheight", ScreenSize.height);
                ScreenSize.width = screenWidth;
                ScreenSize.height = screenHeight;
                startKeyboardInjector();
                keyboardMapping = KeyboardMapping.getInstance();
                KeyboardMapping.loadProfile(gamePackageName, gameKeyType, diyFile);
            }
        } else
        {
            touchSupported = false;
        }
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        if (IControllerService.class.getName().equals(intent.getAction())) {
            DelayedStopController delayedStopController = delayedStop;
            delayedStopController.count--;
            if (delayedStopController.count == 0) {
                delayedStopController.service.handler.postDelayed(delayedStopController.stopper,
                        delayedStopController.service.connectTimeout);
            }
        }
        return true;
    }
}
