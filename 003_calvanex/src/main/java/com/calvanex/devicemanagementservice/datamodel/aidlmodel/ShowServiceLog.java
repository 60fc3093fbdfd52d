package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

public class ShowServiceLog extends AIDLAbs {
	public String infos;
	public long eventTime;

	public ShowServiceLog() {
		super(9);
	}
}
