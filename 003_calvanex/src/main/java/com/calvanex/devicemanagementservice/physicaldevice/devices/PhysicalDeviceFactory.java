package com.calvanex.devicemanagementservice.physicaldevice.devices;

import android.hardware.usb.UsbDevice;

import com.calvanex.devicemanagementservice.OPD_DeviceManager;
import com.calvanex.devicemanagementservice.datamodel.UsbMode;
import com.calvanex.devicemanagementservice.xmlparser.UsbHandleXmlParser2;

public class PhysicalDeviceFactory {
	private static PhysicalDeviceFactory instance;

	public static PhysicalDeviceFactory getInstance() {
		if (instance == null) {
			instance = new PhysicalDeviceFactory();
		}
		return instance;
	}

	/**
	 * The class follows the pad's deviceStatus in usb_pasers.xml (2, unknown parser, for a pad not
	 * listed). The pad gets its physical ID here, so it can be listed as discovered before it
	 * connects.
	 */
	public UsbPhysicalDevice createUsbPhysicalDeviceByVidPid(UsbDevice usbDevice) {
		UsbMode usbMode = UsbHandleXmlParser2.getSupportUsb().get(usbDevice.getVendorId() + "_" + usbDevice.getProductId());
		int deviceStatus = usbMode == null ? 2 : usbMode.getDeviceStatus();
		UsbPhysicalDevice device;
		switch (deviceStatus) {
		case 2:
			device = new UsbPhysicalDeviceForUnknownParser(usbDevice);
			break;
		case 3:
			device = new UsbPhysicalDeviceForDynamicParser(usbDevice);
			break;
		case 4:
			device = new UsbPhysicalDeviceForOneToMany(usbDevice);
			break;
		case 5:
			device = new UsbPhysicalDeviceForOneToManyEndPoint(usbDevice);
			break;
		default:
			device = new UsbPhysicalDevice(usbDevice);
			break;
		}
		device.deviceStatus = deviceStatus;
		device.PhysicalID = new int[] { OPD_DeviceManager.getInstance().getPhysicalDeviceID() };
		return device;
	}
}
