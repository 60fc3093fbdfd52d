/*
 * Reports a refused USB permission by sending a message with the device id to
 * UsbConnector.showToast, which shows it only while debug output is on.
 */
package com.jalromex.deviceconnector;

import android.hardware.usb.UsbDevice;

final class PermissionDeniedHandler implements PermissionCallback
{
	final UsbConnector connector;

	PermissionDeniedHandler(UsbConnector connector)
	{
		this.connector = connector;
	}

	@Override
	public final void onPermissionNeeded(UsbDevice device)
	{
		String message = "Permission denied on " + device.getDeviceId();
		connector.showToast(message);
	}
}
