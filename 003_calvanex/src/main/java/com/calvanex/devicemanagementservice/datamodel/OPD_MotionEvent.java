package com.calvanex.devicemanagementservice.datamodel;

/**
 * A stick or trigger of a physical device; keyValue holds x, y and trigger.
 */
public class OPD_MotionEvent {
	private int physicalDeviceId;
	private int keyCode;
	private float[] keyValue;
	private long eventTime;

	public OPD_MotionEvent(int physicalDeviceId, int keyCode, float[] keyValue, long eventTime) {
		this.physicalDeviceId = physicalDeviceId;
		this.keyCode = keyCode;
		this.keyValue = keyValue;
		this.eventTime = eventTime;
	}
}
