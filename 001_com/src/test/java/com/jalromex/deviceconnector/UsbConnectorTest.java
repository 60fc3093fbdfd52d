package com.jalromex.deviceconnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.jalromex.api.mpd.ControllerServiceTest;
import com.jalromex.btcontroller.devicetype.PadReports;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.config.loader.GamePadConfigLoader;
import com.jalromex.config.loader.UsbConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbManager;

@RunWith(RobolectricTestRunner.class)
public class UsbConnectorTest {

    @Test
    public void aKnownUsbPadIsOpenedAndItsReportsReachTheParser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ControllerBroadcaster.clearAll();
        new GamePadConfigLoader(app).run();
        new UsbConfigLoader(app).run();
        app.getSharedPreferences("handleSetting", Context.MODE_PRIVATE).edit().putString("isConnectStyle", "USB").commit();
        // A PS3 pad (ids from usb_handle_config.xml) with one interrupt IN endpoint, plugged in and allowed.
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1);
        UsbInterface pad = new UsbInterface(0, 0, "pad", 3, 0, 0);
        pad.setEndpoints(new Parcelable[] {in});
        UsbConfiguration config = new UsbConfiguration(1, "pad", 0, 0);
        config.setInterfaces(new Parcelable[] {pad});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x054C, 0x0268, 0, 0, 0, "Sony", "PS3", "1.0",
                new UsbConfiguration[] {config}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);

        // The controller service's USB check opens it.
        ControllerServiceTest.startService(app, "com.example.padgame");
        for (int i = 0; i < 200 && !UsbConnector.attached; i++) {
            Thread.sleep(50);
        }
        assertTrue(UsbConnector.attached);

        // A report with A down is polled and parsed.
        byte[] report = new byte[64];
        report[0] = report[1] = report[3] = (byte) 0x80;
        report[5] = 0x4f;
        shadowOf(UsbConnector.connection).writeIncomingData(report);
        assertTrue(PadReports.awaitKey(app, 96, 0));

        // Unplugged, then plugged in again unallowed: the service asks, and the grant attaches it once.
        ShadowUsbManager usb = shadowOf(app.getSystemService(UsbManager.class));
        usb.removeUsbDevice(device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        usb.addOrUpdateUsbDevice(device, false);
        for (int i = 0; i < 200 && !UsbConnector.permissionRequested; i++) {
            Thread.sleep(50);
        }
        usb.addOrUpdateUsbDevice(device, true);
        UsbConnector.ready = true; // as the service's USB check leaves it when it asks
        int sent = shadowOf(app).getBroadcastIntents().size();
        app.sendBroadcast(new Intent("ch.serverbox.android.USB").putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UsbConnector.attached);
        int attaches = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents().subList(sent, shadowOf(app).getBroadcastIntents().size())) {
            attaches += "com.jalromex.bluetooth.connected".equals(intent.getAction()) ? 1 : 0;
        }
        assertEquals(1, attaches);
    }
}
