package com.jalromex.usb;

import android.hardware.usb.UsbManager;

public final class UsbActions {
	/**
	 * The action PermissionRequester asks the USB permission with.
	 */
	public static final String ACTION_USB_PERMISSION = "ch.serverbox.android.USB";
	public static final String ACTION_USB_DETACHED = UsbManager.ACTION_USB_DEVICE_DETACHED;
}
