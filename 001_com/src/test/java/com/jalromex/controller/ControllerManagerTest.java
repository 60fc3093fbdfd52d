package com.jalromex.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.jalromex.api.opd.OpdControllerService;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.btcontroller.devicetype.PadReports;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControllerManagerTest {

    /** Starts the OPD service and serves its binder to bindService; remote hides its local interface, as in another process. */
    public static OpdControllerService startService(Application app, boolean remote) {
        ControllerBroadcaster.clearAll();
        OpdControllerService service = Robolectric.buildService(OpdControllerService.class).create().get();
        final IBinder binder = service.onBind(new Intent(OpdControllerService2.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpdControllerService.class), !remote ? binder : new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        });
        return service;
    }

    @Test
    public void aClientInAnotherProcessGetsThePadsEventsStateAndRumble() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startService(app, true);
        final List<Object> events = new ArrayList<>();
        ControllerManager manager = ControllerManager.create(app);
        manager.connect();
        manager.setEventListener(new OpdEventListener() {
            public void onStateEvent(Opd_StateEvent event) {
                events.add(event);
            }

            public void onMotionEvent(Opd_MotionEvent event) {
                events.add(event);
            }

            public void onKeyEvent(Opd_KeyEvent event) {
                events.add(event);
            }
        });
        manager.setActiveState();
        shadowOf(Looper.getMainLooper()).idle();

        DeviceState pad = new DeviceState();
        pad.address = pad.deviceName = "opd-pad";
        PadReports.send(app, pad, "USB", PadReports.betop(0, 0x10, 0x7f));
        shadowOf(Looper.getMainLooper()).idle();

        boolean keyDown = false, stickRight = false, connected = false;
        for (Object event : events) {
            keyDown |= event instanceof Opd_KeyEvent && ((Opd_KeyEvent) event).getPlayerId() == 1
                    && ((Opd_KeyEvent) event).getKeyCode() == 96 && ((Opd_KeyEvent) event).getAction() == 0;
            stickRight |= event instanceof Opd_MotionEvent && ((Opd_MotionEvent) event).getAxisValue(0) == 1.0F;
            connected |= event instanceof Opd_StateEvent && ((Opd_StateEvent) event).getStateType() == 1
                    && ((Opd_StateEvent) event).getStateValue() == 1;
        }
        assertTrue(keyDown && stickRight && connected);
        assertEquals(1.0F, manager.getAxis(1, 0), 0.0F);
        assertEquals(0, manager.sendKeyCode(1, 96));
        assertEquals(1, manager.sendKeyCode(1, 97));
        assertEquals(1, manager.queryValue(1, 1));
        assertEquals(1, manager.getStatus());

        // Pad 2 holds B with its left trigger full; pad 1 holds neither.
        DeviceState pad2 = new DeviceState();
        pad2.address = pad2.deviceName = "opd-pad2";
        byte[] report = PadReports.betop(0, 0x20, 0x7f);
        report[4] = (byte) 0xff;
        PadReports.send(app, pad2, "USB", report);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, manager.sendKeyCode(2, 97));
        assertEquals(1.0F, manager.getAxis(2, 17), 0.0F);
        assertEquals(0.0F, manager.getAxis(1, 17), 0.0F);

        manager.sendStick(0.0F, 0.0F);
        assertTrue(manager.sendStick(0.5F, 0.25F));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent rumble = sent.get(sent.size() - 1);
        assertEquals("SHAKE_RECEIVER", rumble.getAction());
        assertEquals(127, rumble.getIntExtra("LEFTSHAKE", -1));
        assertEquals(63, rumble.getIntExtra("RIGHTSHAKE", -1));
        assertEquals("opd-pad", rumble.getStringExtra("ADDRESS"));
    }

    @Test
    public void aClientBindsTheDriverEvenWhenAnotherAppServesTheSameAction() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName other = new ComponentName("com.other.app", "com.other.app.PadService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(other);
        shadowOf(app.getPackageManager()).addIntentFilterForService(other, new IntentFilter(OpdControllerService2.class.getName()));

        ControllerManager.create(app).connect();

        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedService().getPackage());
    }
}
