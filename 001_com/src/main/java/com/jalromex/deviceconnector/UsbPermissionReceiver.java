/*
 * Handles the reply to a USB permission request. Any broadcast unregisters the receiver, and only
 * the "ch.serverbox.android.USB" action is acted on. When permission is refused, the device goes
 * to the callback and the attached flags are cleared. When it is granted, the device is marked
 * attached, its type is detected if still unknown, and it is attached through the connector and
 * recorded in ControllerService.
 */
package com.jalromex.deviceconnector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.jalromex.api.mpd.ControllerService;

final class UsbPermissionReceiver extends BroadcastReceiver
{
    private final PermissionCallback deviceRemovalHandler;

    final UsbConnector connector;

    public UsbPermissionReceiver(UsbConnector connector, PermissionCallback deviceRemovalHandler)
    {
        this.connector = connector;
        this.deviceRemovalHandler = deviceRemovalHandler;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Unregistering first means the receiver handles a single broadcast, whatever its action;
        // another request needs a fresh registration.
        connector.context.unregisterReceiver(this);
        if (intent.getAction().equals("ch.serverbox.android.USB")) {

            boolean permissionGranted = intent.getBooleanExtra(
                    UsbManager.EXTRA_PERMISSION_GRANTED, false);

            if (!permissionGranted) {
                this.deviceRemovalHandler
                        .onPermissionNeeded((UsbDevice) (intent
                                .getParcelableExtra(UsbManager.EXTRA_DEVICE)));
                UsbConnector.attached = false;
                // permissionRequested is cleared on both outcomes, so the pending request counts
                // as answered either way.
                UsbConnector.permissionRequested = false;
            } else {
                connector.showToast("Permission granted");
                UsbConnector.permissionRequested = false;
                UsbConnector.attached = true;
                UsbDevice device = (UsbDevice) intent
                        .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A type of 0 counts as undetected. Detection runs once here, and the device is
                // attached only if it then gives a nonzero type.
                if (device != null) {
                    if (connector.deviceType == 0) {
                        connector.detectDeviceType(device);
                    }
                    if (connector.deviceType != 0) {
                        connector.attachDevice(device);
                        // Game mode, the pending name and the device id are recorded only when a
                        // nonzero type was found.
                        ControllerService.gameModeActive = true;
                        ControllerService.lastTopPackage = ControllerService.pendingName;
                        ControllerService.pendingState = device.getDeviceId();
                    }
                } else {
                	// A granted reply without a device extra is reported through the connector and
                	// no device is attached.
                	connector.reportError("device not present!");
                }
            }
        }
    }

}
