package com.calvanex.devicemanagementservice.physicaldevice.devices;

import android.hardware.usb.UsbDevice;

/**
 * deviceStatus 2, a pad whose vid_pid lists several parsers; the user picks one in UbsPaserSelectActivity.
 * It is read like any USB pad; UsbParser takes the parser from usb_pasers.xml.
 */
public class UsbPhysicalDeviceForUnknownParser extends UsbPhysicalDevice {
	public UsbPhysicalDeviceForUnknownParser(UsbDevice usbDevice) {
		super(usbDevice);
	}
}
