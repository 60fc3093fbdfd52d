/*
 * Requests USB access for a device only while neither UsbConnector.permissionRequested nor
 * attached is set, and sets permissionRequested afterwards. Repeated enumerations therefore
 * produce one request until DeviceManager.connectUsb or disconnect clears the flags.
 */
package com.jalromex.deviceconnector;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

final class PermissionRequester implements PermissionCallback
{
	final UsbConnector connector;

	PermissionRequester(UsbConnector connector)
	{
		this.connector = connector;
	}

	@Override
	public final void onPermissionNeeded(UsbDevice device)
	{
		if (!UsbConnector.permissionRequested && !UsbConnector.attached)
		{
			UsbManager usbManager = (UsbManager) this.connector.context.getSystemService(Context.USB_SERVICE);
			// The result arrives as a broadcast with this action. The connector's receiver is
			// registered before requestPermission is called, so the answer cannot come before
			// anyone is listening.
			PendingIntent permissionIntent = PendingIntent.getBroadcast(this.connector.context, 0, new Intent("ch.serverbox.android.USB"), 0);
			IntentFilter filter = new IntentFilter("ch.serverbox.android.USB");
			this.connector.context.registerReceiver(this.connector.permissionReceiver, filter);
			usbManager.requestPermission(device, permissionIntent);
			UsbConnector.permissionRequested = true;
		}
	}
}
