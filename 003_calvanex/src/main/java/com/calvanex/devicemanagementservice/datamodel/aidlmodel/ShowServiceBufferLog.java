package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

public class ShowServiceBufferLog extends AIDLAbs {
	public String deviceName;
	public String data;
	public long time;
	public long time2;

	public ShowServiceBufferLog() {
		super(10);
	}
}
