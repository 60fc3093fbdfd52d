package com.calvanex.devicemanagementservice.datamodel;

import java.io.Serializable;

/**
 * One mode tag: the first bytes a pad sends in this mode and the parser for it.
 */
public class UsbItemMode implements Serializable {
	private byte[] orginalData;
	private String usbPaserName;

	public byte[] getOrginalData() {
		return orginalData;
	}

	public void setOrginalData(byte[] orginalData) {
		this.orginalData = orginalData;
	}

	public String getUsbPaserName() {
		return usbPaserName;
	}

	public void setUsbPaserName(String usbPaserName) {
		this.usbPaserName = usbPaserName;
	}
}
