package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.jalromex.deviceconnector.PermissionCallback;

/**
 * The answer to UsbPermissionRequester, taken once: allowed, the controller service is asked to
 * connect USB; refused, the callback gets the device.
 */
final class UsbPermissionReceiver extends BroadcastReceiver {
	final MainAddGamePadActivity activity;
	private final PermissionCallback deniedCallback;

	UsbPermissionReceiver(MainAddGamePadActivity activity, PermissionCallback deniedCallback) {
		this.activity = activity;
		this.deniedCallback = deniedCallback;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.unregisterReceiver(this);
		if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
			activity.requestUsbConnection();
		} else {
			deniedCallback.onPermissionNeeded((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
		}
	}
}
