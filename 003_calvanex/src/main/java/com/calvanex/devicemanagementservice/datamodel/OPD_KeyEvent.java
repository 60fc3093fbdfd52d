package com.calvanex.devicemanagementservice.datamodel;

/**
 * A key of a physical device; keyAction 0 is down, 1 is up.
 */
public class OPD_KeyEvent {
	private int physicalDeviceId;
	private int keyCode;
	private int keyAction;
	private long eventTime;

	public OPD_KeyEvent(int physicalDeviceId, int keyCode, int keyAction, long eventTime) {
		this.physicalDeviceId = physicalDeviceId;
		this.keyCode = keyCode;
		this.keyAction = keyAction;
		this.eventTime = eventTime;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getKeyAction() {
		return keyAction;
	}

	public long getEventTime() {
		return eventTime;
	}
}
