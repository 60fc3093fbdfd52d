package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

public class DeviceKeyUpdate extends AIDLAbs {
	public int physicalDeviceId;
	public int keyCode;
	public int keyValue;
	public long eventTime;

	public DeviceKeyUpdate() {
		super(3);
	}
}
