/*
 * Holds one controller session's host, Bluetooth, phone and location details as strings, plus an
 * int id. Each string getter turns a null field into an empty string, while toString reads the
 * fields directly and prints null for unset ones. Values are stored as given: times and
 * coordinates stay strings and are never parsed or range-checked.
 */
package com.jalromex.controller.data;

/**
 * Controller's profile data.
 */
public final class ControllerInfo {
	/**
	 * Starts at 0 until setId is called.
	 */
	private int id;
	/**
	 * No method here assigns it, so it stays null and toString prints userId=null.
	 */
	private String userId;
	private String hostWlanIp;// 手机IP地址
	private String hostWlanMac;// 手机WIFI网卡的mac地址
	private String hostBluetoothMac;// 手机蓝牙网卡的mac地址
	private String clientBluetoothId;
	private String clientBluetoothModel;// 蓝牙设备型号
	private String clientBluetoothMac;// 手机蓝牙设备的mac 地址
	/**
	 * Kept as raw text. No format is enforced, and start is never compared with end.
	 */
	private String startTime;
	private String endTime;
	private String manuFacturer;// 设备生产厂商
	private String model;// 设备型号
	private String serial;// 手机序列号
	private String phoneNum;// 手机卡号
	private String imei;// 设备IMEI号
	/**
	 * Stored as text, so a value such as "abc" is kept and returned unchanged.
	 */
	private String gpsAddrLng;// GPS地址的x坐标地址
	private String gpsAddrLat;// GPS地址的y坐标地址

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Setters store the argument as given, including null, with no trimming.
	 */
	public void setHostWlanIp(String hostWlanIp) {
		this.hostWlanIp = hostWlanIp;
	}

	public String getHostWlanIp() {
		// Every string getter below follows the same null-to-empty rule. After setHostWlanIp(null)
		// or setHostWlanIp("") the getter returns "" either way, so callers cannot tell unset from
		// empty through it.
		if (this.hostWlanIp == null) {
			return "";
		}

		return this.hostWlanIp;
	}

	public void setHostWlanMac(String hostWlanMac) {
		this.hostWlanMac = hostWlanMac;
	}

	public String getHostWlanMac() {
		if (this.hostWlanMac == null) {
			return "";
		}

		return this.hostWlanMac;
	}

	public void setHostBluetoothMac(String hostBluetoothMac) {
		this.hostBluetoothMac = hostBluetoothMac;
	}

	public String getHostBluetoothMac() {
		if (this.hostBluetoothMac == null) {
			return "";
		}

		return this.hostBluetoothMac;
	}

	public void setClientBluetoothId(String clientBluetoothId) {
		this.clientBluetoothId = clientBluetoothId;
	}

	public String getClientBluetoothId() {
		if (this.clientBluetoothId == null) {
			return "";
		}

		return this.clientBluetoothId;
	}

	public void setClientBluetoothModel(String clientBluetoothModel) {
		this.clientBluetoothModel = clientBluetoothModel;
	}

	public String getClientBluetoothModel() {
		if (this.clientBluetoothModel == null) {
			return "";
		}

		return this.clientBluetoothModel;
	}

	public void setClientBluetoothMac(String clientBluetoothMac) {
		this.clientBluetoothMac = clientBluetoothMac;
	}

	public String getClientBluetoothMac() {
		if (this.clientBluetoothMac == null) {
			return "";
		}

		return this.clientBluetoothMac;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		if (this.startTime == null) {
			return "";
		}

		return this.startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		if (this.endTime == null) {
			return "";
		}

		return this.endTime;
	}

	public void setManuFacturer(String manuFacturer) {
		this.manuFacturer = manuFacturer;
	}

	public String getManuFacturer() {
		if (this.manuFacturer == null) {
			return "";
		}

		return this.manuFacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModel() {
		if (this.model == null) {
			return "";
		}

		return this.model;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getSerial() {
		if (this.serial == null) {
			return "";
		}

		return this.serial;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPhoneNum() {
		if (this.phoneNum == null) {
			return "";
		}

		return this.phoneNum;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImei() {
		if (this.imei == null) {
			return "";
		}

		return this.imei;
	}

	public void setGpsAddrLng(String gpsAddrLng) {
		this.gpsAddrLng = gpsAddrLng;
	}

	public String getGpsAddrLng() {
		if (this.gpsAddrLng == null) {
			return "";
		}

		return this.gpsAddrLng;
	}

	public void setGpsAddrLat(String gpsAddrLat) {
		this.gpsAddrLat = gpsAddrLat;
	}

	public String getGpsAddrLat() {
		if (this.gpsAddrLat == null) {
			return "";
		}

		return this.gpsAddrLat;
	}

	/**
	 * Builds one line from the raw fields, including userId. Unset strings therefore show as null
	 * here, though their getters return empty strings.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The text opens with GameControllerInfo rather than the class name, so searches of logged
		// output must use that label.
		builder.append("GameControllerInfo [");
		builder.append("id=").append(this.id).append(", ");
		builder.append("userId=").append(this.userId).append(", ");
		builder.append("hostWlanIp=").append(this.hostWlanIp).append(", ");
		builder.append("hostWlanMac=").append(this.hostWlanMac).append(", ");
		builder.append("hostBluetoothMac=").append(this.hostBluetoothMac)
				.append(", ");
		builder.append("clientBluetoothId=").append(this.clientBluetoothId)
				.append(", ");
		builder.append("clientBluetoothModel=")
				.append(this.clientBluetoothModel).append(", ");
		builder.append("clientBluetoothMac=").append(this.clientBluetoothMac)
				.append(", ");
		builder.append("startTime=").append(this.startTime).append(", ");
		builder.append("endTime=").append(this.endTime).append(", ");
		builder.append("manuFacturer=").append(this.manuFacturer).append(", ");
		builder.append("model=").append(this.model).append(", ");
		builder.append("serial=").append(this.serial).append(", ");
		builder.append("phoneNum=").append(this.phoneNum).append(", ");
		builder.append("imei=").append(this.imei).append(", ");
		builder.append("gpsAddrLng=").append(this.gpsAddrLng).append(", ");
		// Only the last field closes with a bracket; every earlier field is followed by a comma
		// and a space.
		builder.append("gpsAddrLat=").append(this.gpsAddrLat).append("]");
		return builder.toString();
	}
}
