/*
 * Called by UsbConnector for a recognized USB device it has no permission to open.
 */
package com.jalromex.deviceconnector;

import android.hardware.usb.UsbDevice;

public interface PermissionCallback
{
	void onPermissionNeeded(UsbDevice device);
}
