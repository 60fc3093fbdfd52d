package com.calvanex.devicemanagementservice.datamodel.aidlmodel;

/**
 * A message for the registered callbacks; OPD_DeviceManager's handler picks the callback method by
 * TYPE and casts to the matching class.
 */
public abstract class AIDLAbs {
	public int TYPE;

	protected AIDLAbs(int type) {
		this.TYPE = type;
	}
}
