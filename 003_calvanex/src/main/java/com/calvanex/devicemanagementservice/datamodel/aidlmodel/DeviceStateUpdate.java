package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

public class DeviceStateUpdate extends AIDLAbs {
	public int physicalDeviceId;
	public String deviceInfo;
	public int stateCode;
	public long eventTime;

	public DeviceStateUpdate() {
		super(6);
	}
}
