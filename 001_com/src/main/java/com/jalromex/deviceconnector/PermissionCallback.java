package com.jalromex.deviceconnector;

import android.hardware.usb.UsbDevice;

interface PermissionCallback
{
	void onPermissionNeeded(UsbDevice device);
}
