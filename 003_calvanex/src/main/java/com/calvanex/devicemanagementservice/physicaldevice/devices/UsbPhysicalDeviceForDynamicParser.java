package com.calvanex.devicemanagementservice.physicaldevice.devices;

import android.hardware.usb.UsbDevice;

/**
 * deviceStatus 3, a pad read by one parser XML.
 * It is read like any USB pad; UsbParser takes the parser from usb_pasers.xml.
 */
public class UsbPhysicalDeviceForDynamicParser extends UsbPhysicalDevice {
	public UsbPhysicalDeviceForDynamicParser(UsbDevice usbDevice) {
		super(usbDevice);
	}
}
