package com.evsanix.appshare.newActivites;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.jalromex.usb.UsbActions;

/**
 * Asks the USB permission for the pad the add-pad screen names (vendorId, productId) when it is
 * plugged in and not yet allowed; the answer goes to the screen's usbReceiver. The screen's
 * counterpart of deviceconnector's PermissionRequester.
 */
final class UsbPermissionRequester {
	final MainAddGamePadActivity activity;

	UsbPermissionRequester(MainAddGamePadActivity activity) {
		this.activity = activity;
		UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			if (device.getVendorId() == activity.vendorId && device.getProductId() == activity.productId
					&& !usbManager.hasPermission(device)) {
				activity.registerReceiver(activity.usbReceiver, new IntentFilter(UsbActions.ACTION_USB_PERMISSION));
				usbManager.requestPermission(device, PendingIntent.getBroadcast(activity, 0,
						new Intent(UsbActions.ACTION_USB_PERMISSION).setPackage(activity.getPackageName()),
						PendingIntent.FLAG_MUTABLE));
				return;
			}
		}
	}
}
