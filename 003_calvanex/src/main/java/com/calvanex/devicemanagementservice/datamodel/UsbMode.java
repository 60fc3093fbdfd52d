package com.calvanex.devicemanagementservice.datamodel;

import java.util.ArrayList;

/**
 * One usb tag of usb_pasers.xml: a pad by decimal vid and pid, its kind of physical device and its
 * parser items.
 */
public class UsbMode {
	private int vid;
	private int pid;
	private int deviceStatus;
	private ArrayList<UsbModeItem> usbModeItems = new ArrayList<UsbModeItem>();

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(int deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public ArrayList<UsbModeItem> getUsbModeItems() {
		return usbModeItems;
	}
}
