package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

public class DeviceMotionUpdate extends AIDLAbs {
	public int physicalDeviceId;
	public int keyCode;
	public float xValue;
	public float yValue;
	public float zValue;
	public long eventTime;

	public DeviceMotionUpdate() {
		super(4);
	}
}
