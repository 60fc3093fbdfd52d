package com.calvanex.devicemanagementservice.physicaldevice.devices;

import android.hardware.usb.UsbDevice;

/**
 * deviceStatus 5, one pad of a one-to-many device.
 * It is read like any USB pad; UsbParser takes the parser from usb_pasers.xml.
 */
public class UsbPhysicalDeviceForOneToManyEndPoint extends UsbPhysicalDevice {
	public UsbPhysicalDeviceForOneToManyEndPoint(UsbDevice usbDevice) {
		super(usbDevice);
	}
}
