package com.jalromex.bluetooth.ps3.sixaxis;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;

/**
 * Pairs a PS3 pad plugged in by USB with a Bluetooth host: writes the host's address into the pad
 * (HID feature report 0xF5), then tells the handler 1 (done) or 2 (no pad, or the pad refused).
 */
public final class Ps3Connector {
    private final Context context;
    private final Handler handler;
    private UsbDeviceConnection connection;

    public Ps3Connector(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public final void connect(byte[] address) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (device.getVendorId() == 0x054C && device.getProductId() == 0x0268 && manager.hasPermission(device)) {
                disconnect();
                connection = manager.openDevice(device);
                byte[] report = new byte[8];
                report[0] = 0x01;
                System.arraycopy(address, 0, report, 2, 6);
                // SET_REPORT (class request 0x09 to the interface), feature report 0xF5
                if (connection != null && connection.controlTransfer(0x21, 0x09, 0x03F5, 0, report, report.length, 1000) == report.length) {
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
        }
        handler.sendEmptyMessage(2);
    }

    public final void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
