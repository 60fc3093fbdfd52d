package com.calvanex.devicemanagementservice.physicaldevice.devices;

import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;

/**
 * A Bluetooth pad (deviceStatus 0). This app holds no Bluetooth discovery or link, so nothing
 * creates one and connect and disconnect have nothing to open or close.
 */
public class BluetoothPhysicalDevice extends PhysicalDeviceAbstract {
	public void connect() {
	}

	@Override
	public void disconnect() {
	}
}
