package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

/**
 * Index j of every array describes the same device.
 */
public class ConnectedDeviceInfoUpdate extends AIDLAbs {
	public int[] physicalDeviceIds;
	public String[] physicalDeviceNames;
	public String[] physicalDeviceAddress;
	public int[] deviceType;
	public int[] connectType;
	public int[] features;
	public long eventTime;

	public ConnectedDeviceInfoUpdate() {
		super(7);
	}

	protected ConnectedDeviceInfoUpdate(int type) {
		super(type);
	}
}
