/*
 * Holds a device's IP, MAC, name and model as private strings with plain accessors, plus a
 * nickname field used directly. Nothing is checked or converted, so unset fields read as null.
 */
package com.jalromex.controller.data;

/**
 * Client device profile.
 */
public final class ClientDevice {
	/**
	 * Public and without accessors, unlike the other fields.
	 */
	public String nickname;

	private String ipAddress;// 设备的IP 地址
	private String macAddress;// 设备的MAC 地址
	private String deviceName;// 设备的名字
	private String deviceModel;// 设备的型号

	public String getIpAddress() {
		return this.ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMacAddress() {
		return this.macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getDeviceName() {
		return this.deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceModel() {
		return this.deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
}
