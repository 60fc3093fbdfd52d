package com.jalromex.deviceconnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.api.mpd.ControllerServiceTest;
import com.jalromex.btcontroller.devicetype.PadReports;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.config.loader.GamePadConfigLoader;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectTest {
    static final String PAD = "00:11:22:33:44:55";

    @Test
    public void aPadConnectedByBroadcastIsReadAndItsDisconnectClearsItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControllerBroadcaster.clearAll();
        new GamePadConfigLoader(app).run();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ControllerService service = ControllerServiceTest.startService(app, "com.example.padgame");

        app.sendBroadcast(new Intent("broadcast2connectbluetoothdevice").putExtra("bt", PAD).putExtra("btname", "OPD Pad")
                .putExtra("driver", "vulcan").putExtra("sessionid", "com.jalromex.ime.controller0"));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && service.deviceConnector.connectedThread == null; i++) {
            Thread.sleep(50);
        }
        Field socketField = ConnectedThread.class.getDeclaredField("socket");
        socketField.setAccessible(true);
        final BluetoothSocket socket = (BluetoothSocket) socketField.get(service.deviceConnector.connectedThread);

        // The pad sends one OPD frame with A down; when it goes away, its end of the link dies.
        final byte[] frame = {0x5A, 0x0D, 0, 0x11, 0, 0, 0, 0, 0, 0, 0x08, 0, 0, 0, 0};
        final CountDownLatch goAway = new CountDownLatch(1);
        Thread pad = new Thread(() -> {
            try {
                shadowOf(socket).getInputStreamFeeder().write(frame);
                goAway.await();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        pad.start();
        assertTrue(PadReports.awaitKey(app, 96, 0));
        assertNotEquals(-1, ControllerBroadcaster.indexOfAddress(PAD));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ControllerService.keyStates[4]);

        goAway.countDown();
        for (int i = 0; i < 100 && ControllerBroadcaster.indexOfAddress(PAD) != -1; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, ControllerBroadcaster.indexOfAddress(PAD));
        assertEquals(1, ControllerService.keyStates[4]);
    }
}
