package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

public class SetAgentID extends AIDLAbs {
	public int agentID;

	public SetAgentID() {
		super(1);
	}
}
