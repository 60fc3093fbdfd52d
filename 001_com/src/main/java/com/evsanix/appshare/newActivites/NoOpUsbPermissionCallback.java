package com.evsanix.appshare.newActivites;

import android.hardware.usb.UsbDevice;

import com.jalromex.deviceconnector.PermissionCallback;

/**
 * The add-pad screen does nothing when the USB permission is refused.
 */
final class NoOpUsbPermissionCallback implements PermissionCallback {
	final MainAddGamePadActivity activity;

	NoOpUsbPermissionCallback(MainAddGamePadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPermissionNeeded(UsbDevice device) {
	}
}
