package com.example.myaidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {
    IBinder bound;

    @Test
    public void aClientsCallbackHearsEachTouchUntilItUnregistersAndEvenTypesReachTheInjector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.example.myaidl.IMyService").setPackage(app.getPackageName());
        ResolveInfo declared = app.getPackageManager().resolveService(bind, 0);
        assertEquals(RemoteService.class.getName(), declared.serviceInfo.name);
        RemoteService service = Robolectric.buildService(RemoteService.class, bind).create().get();
        final List<int[]> injected = new ArrayList<>();
        service.sdk = new com.jalromex.tv.b.b() {
            public void a(String path, byte[] key, int x, int y) {
                injected.add(new int[] {x, y});
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, RemoteService.class), service.onBind(bind));
        app.bindService(bind, new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound = binder;
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(bound);
        // The other app's side of the binder: its proxy, and a callback of its own.
        MyService client = new MyServiceProxy(bound);
        final List<TouchEventData> touches = new ArrayList<>();
        TaskCallbackStub callback = new TaskCallbackStub() {
            public void onAction(int status) {
            }

            public void onStart(int t) {
            }

            public void onStop(int t) {
            }

            public void onProgress(int progress) {
            }

            public void onTouch(TouchEventData touch) {
                touches.add(touch);
            }

            public IBinder asBinder() {
                return this;
            }
        };
        client.register(callback);
        client.sendData(new byte[] {1}, 10, 20, 0);
        client.sendData(new byte[] {1}, 30, 40, 1);
        client.unregister(callback);
        client.sendData(new byte[] {1}, 50, 60, 2);

        // Even types reach the injector; the callback heard both touches sent while registered.
        assertEquals(2, injected.size());
        assertEquals(10, injected.get(0)[0]);
        assertEquals(60, injected.get(1)[1]);
        assertEquals(2, touches.size());
        assertEquals(30, touches.get(1).x);
        assertEquals(40, touches.get(1).y);
        assertEquals(1, touches.get(1).type);
    }
    @Test
    public void aCallbackThatFailsOnATouchStillHearsTheNextOne() throws Exception {
        MyService binder = (MyService) Robolectric.buildService(RemoteService.class).create().get().onBind(new Intent());
        final List<TouchEventData> touches = new ArrayList<>();
        TaskCallbackStub callback = new TaskCallbackStub() {
            public void onAction(int status) {
            }

            public void onStart(int t) {
            }

            public void onStop(int t) {
            }

            public void onProgress(int progress) {
            }

            public void onTouch(TouchEventData touch) {
                touches.add(touch);
                if (touches.size() == 1) {
                    throw new IllegalStateException("the client failed on this touch");
                }
            }

            public IBinder asBinder() {
                return this;
            }
        };
        binder.register(callback);
        try {
            binder.sendData(new byte[] {1}, 10, 20, 1);
        } catch (IllegalStateException e) {
        }
        // The broadcast of the failed touch was finished, so the next touch goes out.
        binder.sendData(new byte[] {1}, 30, 40, 1);
        binder.unregister(callback);
        assertEquals(2, touches.size());
        assertEquals(30, touches.get(1).x);
    }
}
