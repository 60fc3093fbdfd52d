package com.calvanex.devicemanagementservice.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item tag: a name, a parser (a per-pad XML under the vid_pid folder) and a feature code. An
 * item without a parser holds modes that pick one by the first report.
 */
public class UsbModeItem implements Serializable, Cloneable {
	private String usbName;
	private String usbPaserName;
	private int usbFeature;
	private ArrayList<UsbItemMode> usbItemModes = new ArrayList<UsbItemMode>();

	public String getUsbName() {
		return usbName;
	}

	public void setUsbName(String usbName) {
		this.usbName = usbName;
	}

	public String getUsbPaserName() {
		return usbPaserName;
	}

	public void setUsbPaserName(String usbPaserName) {
		this.usbPaserName = usbPaserName;
	}

	public int getUsbFeature() {
		return usbFeature;
	}

	public void setUsbFeature(int usbFeature) {
		this.usbFeature = usbFeature;
	}

	public ArrayList<UsbItemMode> getUsbItemModes() {
		return usbItemModes;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
