package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

/**
 * The same arrays as ConnectedDeviceInfoUpdate, for the discovered devices.
 */
public class DiscoveredDeviceInfoUpdate extends ConnectedDeviceInfoUpdate {
	public DiscoveredDeviceInfoUpdate() {
		super(12);
	}
}
