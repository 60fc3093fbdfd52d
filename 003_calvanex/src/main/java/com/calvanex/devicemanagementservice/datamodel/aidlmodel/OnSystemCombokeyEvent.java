package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

public class OnSystemCombokeyEvent extends AIDLAbs {
	public String combokeyname;
	public long eventTime;

	public OnSystemCombokeyEvent() {
		super(8);
	}
}
