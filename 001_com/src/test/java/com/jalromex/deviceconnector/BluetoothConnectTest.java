package com.jalromex.deviceconnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.api.mpd.ControllerServiceTest;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.PadReports;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.config.loader.GamePadConfigLoader;
import com.jalromex.deviceconnector.bluetooth.DeviceConnectorBridge;

import java.io.PipedInputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectTest {
    static final String PAD = "00:11:22:33:44:55";
    static final String PAD2 = "00:11:22:33:44:66";

    @Test
    public void aPadConnectedByBroadcastIsReadAndItsDisconnectClearsItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControllerBroadcaster.clearAll();
        new GamePadConfigLoader(app).run();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ControllerService service = ControllerServiceTest.startService(app, "com.example.padgame");

        final BluetoothSocket socket = connect(app, service, PAD, "OPD Pad");
        final BluetoothSocket socket2 = connect(app, service, PAD2, "OPD Pad 2");

        // Pad 1 sends one OPD frame with A down, pad 2 one with A and B down; when they go away, their ends of the links die.
        final byte[] frame = {0x5A, 0x0D, 0, 0x11, 0, 0, 0, 0, 0, 0, 0x08, 0, 0, 0, 0};
        final byte[] frame2 = frame.clone();
        frame2[10] = 0x09;
        final CountDownLatch goAway = new CountDownLatch(1);
        Thread pad = new Thread(() -> {
            try {
                shadowOf(socket).getInputStreamFeeder().write(frame);
                shadowOf(socket2).getInputStreamFeeder().write(frame2);
                goAway.await();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        pad.start();
        assertTrue(PadReports.awaitKey(app, 97, 0));
        assertTrue(PadReports.awaitKey(app, 96, 0));
        assertNotEquals(-1, ControllerBroadcaster.indexOfAddress(PAD));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ControllerService.keyStates[4]);

        // Pad 1's rumble reaches pad 1's link (its link files the stream just after the frame's key).
        PipedInputStream link = shadowOf(socket).getOutputStreamSink();
        for (int i = 0; i < 100 && link.available() == 0; i++) {
            app.sendBroadcast(new Intent("SHAKE_RECEIVER").putExtra("DEVICE_ID", ControllerBroadcaster.indexOfAddress(PAD)).putExtra("LEFTSHAKE", 127));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(9, link.available());
        byte[] rumble = new byte[9];
        link.read(rumble);
        assertEquals(127, rumble[6]);

        goAway.countDown();
        for (int i = 0; i < 100 && ControllerService.keyStates[4] != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(-1, ControllerBroadcaster.indexOfAddress(PAD));
        assertEquals(1, ControllerService.keyStates[4]);
    }

    @Test
    public void aPadThatConnectsToTheTvIsKeptByItsAddressTillItGoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControllerBroadcaster.clearAll();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ControllerService service = ControllerServiceTest.startService(app, "com.example.padgame");

        // The service listens; the pad connects to it.
        BluetoothDevice pad = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PAD);
        shadowOf(pad).setName("OPD Pad");
        Field listener = DeviceConnector.class.getDeclaredField("secureAcceptThread");
        listener.setAccessible(true);
        Field serverSocket = AcceptThread.class.getDeclaredField("serverSocket");
        serverSocket.setAccessible(true);
        shadowOf((BluetoothServerSocket) serverSocket.get(listener.get(service.deviceConnector))).deviceConnected(pad);
        for (int i = 0; i < 100 && ControllerBroadcaster.indexOfAddress(PAD) == -1; i++) {
            Thread.sleep(50);
        }
        assertNotEquals(-1, ControllerBroadcaster.indexOfAddress(PAD));

        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, pad));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ControllerBroadcaster.getCount());
    }

    @Test
    public void aNintendoPadWhoseLinkDiesEndsItsThread() throws Exception {
        DeviceConnector connector = new DeviceConnector(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice pad = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PAD);
        connector.helper = new WiiRemoteConnector(new DeviceConnectorBridge(pad));
        BluetoothSocket socket = pad.createInsecureRfcommSocketToServiceRecord(DeviceConnector.insecureUuid);
        DeviceState state = new DeviceState();
        state.address = "Nintendo RVL-CNT-01";

        // The link is dead: every read throws.
        socket.getInputStream().close();
        ConnectedThread thread = new ConnectedThread(connector, socket, "Insecure", state);
        thread.start();
        thread.join(10000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aPadWhoseRemoteEndClosesItsStreamIsDisconnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControllerBroadcaster.clearAll();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ControllerService service = ControllerServiceTest.startService(app, "com.example.padgame");
        BluetoothSocket socket = connect(app, service, PAD, "OPD Pad");
        ConnectedThread thread = service.deviceConnector.connectedThread;
        assertNotEquals(-1, ControllerBroadcaster.indexOfAddress(PAD));
        // A Nintendo pad's link as well.
        BluetoothDevice wii = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PAD2);
        service.deviceConnector.helper = new WiiRemoteConnector(new DeviceConnectorBridge(wii));
        BluetoothSocket wiiSocket = wii.createInsecureRfcommSocketToServiceRecord(DeviceConnector.insecureUuid);
        DeviceState state = new DeviceState();
        state.address = "Nintendo RVL-CNT-01";
        ConnectedThread wiiThread = new ConnectedThread(service.deviceConnector, wiiSocket, "Insecure", state);
        wiiThread.start();

        // Both remote ends close their streams: reads give end of stream.
        shadowOf(socket).getInputStreamFeeder().close();
        shadowOf(wiiSocket).getInputStreamFeeder().close();
        thread.join(10000);
        wiiThread.join(10000);
        assertEquals(-1, ControllerBroadcaster.indexOfAddress(PAD));
        assertFalse(wiiThread.isAlive());
    }

    static BluetoothSocket connect(Application app, ControllerService service, String address, String name) throws Exception {
        ConnectedThread before = service.deviceConnector.connectedThread;
        app.sendBroadcast(new Intent("broadcast2connectbluetoothdevice").putExtra("bt", address).putExtra("btname", name)
                .putExtra("driver", "vulcan").putExtra("sessionid", "com.jalromex.ime.controller0"));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && service.deviceConnector.connectedThread == before; i++) {
            Thread.sleep(50);
        }
        Field socketField = ConnectedThread.class.getDeclaredField("socket");
        socketField.setAccessible(true);
        return (BluetoothSocket) socketField.get(service.deviceConnector.connectedThread);
    }
}
