package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

public class DeviceFound extends AIDLAbs {
	public int keyCount;
	public int[] matchedPhysicalDevicesIDs;

	public DeviceFound() {
		super(2);
	}
}
