package com.jalromex.api.mpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.IControllerService;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.KeyData;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.btcontroller.devicetype.PadReports;
import com.jalromex.usb.UsbActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControllerServiceTest {

    /** Starts the service as the system does, with a game in front and the remap profiles loaded. */
    public static ControllerService startService(Application app, String gamePackage) throws Exception {
        Settings.System.putString(app.getContentResolver(), "screen_off_timeout", "60000");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(gamePackage, gamePackage + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ControllerService service = Robolectric.buildService(ControllerService.class).create().get();
        for (int i = 0; i < 100 && ControllerService.profileList.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return service;
    }

    @Test
    public void aBoundGameGetsThePadsEventsAndState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControllerService service = startService(app, "com.example.padgame");
        // The game binds through the SDK as it would on a device.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControllerService.class),
                service.onBind(new Intent(IControllerService.class.getName())));
        final List<Object> events = new ArrayList<>();
        Controller controller = Controller.getInstance(app);
        controller.init();
        controller.setListener(new ControllerListener() {
            public void onKeyEvent(KeyEvent event) {
                events.add(event);
            }

            public void onMotionEvent(MotionEvent event) {
                events.add(event);
            }

            public void onStateEvent(StateEvent event) {
                events.add(event);
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        DeviceState pad = new DeviceState();
        pad.address = pad.deviceName = "game-pad";
        PadReports.send(app, pad, "USB", PadReports.betop(0, 0x10, 0x7f));
        shadowOf(Looper.getMainLooper()).idle();

        boolean keyDown = false, stickRight = false, connected = false;
        for (Object event : events) {
            keyDown |= event instanceof KeyEvent && ((KeyEvent) event).getKeyCode() == 96 && ((KeyEvent) event).getAction() == 0;
            stickRight |= event instanceof MotionEvent && ((MotionEvent) event).getAxisValue(0) == 1.0F;
            connected |= event instanceof StateEvent && ((StateEvent) event).getState() == 1 && ((StateEvent) event).getAction() == 1;
        }
        assertTrue(keyDown && stickRight && connected);
        assertEquals(0, controller.getKeyCode(96));
        assertEquals(1, controller.getKeyCode(97));
        assertEquals(1.0F, controller.getAxisValue(0), 0.0F);
        assertEquals(1, controller.getState(1));
    }

    @Test
    public void aGameHoldingL2GetsItsReleaseWhenThePadIsUnplugged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControllerService service = startService(app, "com.example.padgame");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControllerService.class),
                service.onBind(new Intent(IControllerService.class.getName())));
        final List<Integer> l2 = new ArrayList<>();
        Controller controller = Controller.getInstance(app);
        controller.init();
        controller.setListener(new ControllerListener() {
            public void onKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == 104) {
                    l2.add(event.getAction());
                }
            }

            public void onMotionEvent(MotionEvent event) {
            }

            public void onStateEvent(StateEvent event) {
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        DeviceState pad = new DeviceState();
        pad.address = pad.deviceName = "trigger-pad";
        byte[] report = PadReports.betop(0, 0, 0);
        report[4] = (byte) 0xff;
        PadReports.send(app, pad, "USB", report);
        ControllerBroadcaster.clearAll();
        app.sendBroadcast(new Intent(UsbActions.ACTION_USB_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[0, 1]", l2.toString());
    }

    @Test
    public void anotherAppsPadBroadcastReachesNoGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControllerService service = startService(app, "com.example.padgame");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControllerService.class),
                service.onBind(new Intent(IControllerService.class.getName())));
        final List<Object> events = new ArrayList<>();
        Controller controller = Controller.getInstance(app);
        controller.init();
        controller.setListener(new ControllerListener() {
            public void onKeyEvent(KeyEvent event) {
                events.add(event);
            }

            public void onMotionEvent(MotionEvent event) {
            }

            public void onStateEvent(StateEvent event) {
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        KeyData keyData = new KeyData();
        keyData.setKeyCode(96);
        keyData.setKeyValue(0);
        keyData.setKeys(new int[16]);
        keyData.setJoystickType("");
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("Opd_Broadcast_Key").putExtra("keyData", keyData));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.isEmpty());
    }

    @Test
    public void theMouseThreadEndsWhenTheServiceIsDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("handleSetting", Context.MODE_PRIVATE).edit().putBoolean("isSupportMouse", true).commit();
        ControllerService service = startService(app, "com.example.padgame");
        DeviceState pad = new DeviceState();
        pad.address = pad.deviceName = "mouse-pad";
        // SELECT held, right stick full right: the stick moves the mouse
        byte[] report = PadReports.betop(0x20, 0, 0);
        report[11] = 0x7f;
        PadReports.send(app, pad, "USB", report);
        shadowOf(Looper.getMainLooper()).idle();
        Thread mouse = ControllerService.mouseThread;
        assertTrue(mouse.isAlive());

        service.onDestroy();
        mouse.join(2000);
        assertFalse(mouse.isAlive());
    }
}
