package com.calvanex.devicemanagementservice.physicaldevice.devices;

import android.hardware.usb.UsbDevice;

/**
 * deviceStatus 4, one USB device that carries several pads.
 * It is read like any USB pad; UsbParser takes the parser from usb_pasers.xml.
 */
public class UsbPhysicalDeviceForOneToMany extends UsbPhysicalDevice {
	public UsbPhysicalDeviceForOneToMany(UsbDevice usbDevice) {
		super(usbDevice);
	}
}
