package com.calvanex.devicemanagementservice.absinterface;

/**
 * A pad known to OPD_DeviceManager. deviceStatus is its kind: 0 Bluetooth, 1 USB, 2 USB with an
 * unknown parser, 3 USB with an XML parser, 4 one-to-many USB, 5 one-to-many endpoint (the
 * deviceStatus of usb_pasers.xml). connectStatus: 20 found, 21 connecting, 22 connected, 24 lost,
 * 25 failed.
 */
public abstract class PhysicalDeviceAbstract {
	public String mAddress;
	public String mName;
	public int[] PhysicalID;
	public int connectStatus = 20;
	public int deviceStatus;
	public int mFeatureCode;
	/**
	 * Failure and scan-miss counters count up from a negative start; see OPD_DeviceManager.
	 */
	public int connectionFailed;
	public int scanMissed;

	public void setConnectStatus(int connectStatus) {
		this.connectStatus = connectStatus;
	}

	public int[] getPhysicalID() {
		return PhysicalID;
	}

	public int getStatus() {
		return deviceStatus;
	}

	public abstract void disconnect();
}
