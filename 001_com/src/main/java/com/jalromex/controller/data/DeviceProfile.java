/*
 * Holds a device snapshot: network and Bluetooth identifiers as strings, and status, battery,
 * signal, screen and hardware figures as ints. Every getter returns the field as stored, so unset
 * strings read as null and unset ints read as 0, unlike the empty-string getters in
 * ControllerInfo. No setter checks ranges or units.
 */
package com.jalromex.controller.data;

/**
 * Device profile data.
 */
public final class DeviceProfile {
	/**
	 * Written through setId, but no method here reads it back.
	 */
	private int id;
	private String userId;

	private String hostWlanIp;// 手机iP地址
	/**
	 * status and networkType are plain ints, and no constants in this class name their values.
	 */
	private int status;// 设备状态
	private String hostWlanMac;// 手机WIIFI网卡的mac地址
	/**
	 * Kept apart from batteryLevel. Each has its own accessors, and neither setter updates the
	 * other.
	 */
	private int battery; // 电池电量
	private String clientBluetoothId;
	/**
	 * Stored as received, with no scale applied.
	 */
	private int signal; // 信号强度

	private String osVersion;// 系统版本号
	private int volume; // 音量
	private String hostBluetoothMac;// 手机蓝牙网卡的mac地址

	private int brightness; // 亮度
	private String clientBluetoothModel;// 蓝牙设备型号
	/**
	 * Stored as given, so a value such as 450 is not reduced modulo 360.
	 */
	private int rotation; // 手机旋转角度
	private int networkType; // 网络环境
	private int batteryLevel;
	/**
	 * Width and height are separate ints, and nothing keeps them in step with rotation.
	 */
	private int screenWidth; // 手机屏幕的宽度
	private int screenHeight;// 手机屏幕的高度
	private int dpi;// 手机屏幕的密度
	private int cpuCores; // CPU核心数数量
	private int memoryMb; // 内存容量。单位M
	private int storageMb; // 存储容量。单位M

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns null when never set, as do all string getters here.
	 */
	public String getHostWlanIp() {
		return this.hostWlanIp;
	}

	public void setHostWlanIp(String hostWlanIp) {
		this.hostWlanIp = hostWlanIp;
	}

	public String getHostWlanMac() {
		return this.hostWlanMac;
	}

	public void setHostWlanMac(String hostWlanMac) {
		this.hostWlanMac = hostWlanMac;
	}

	public String getHostBluetoothMac() {
		return this.hostBluetoothMac;
	}

	public void setHostBluetoothMac(String hostBluetoothMac) {
		this.hostBluetoothMac = hostBluetoothMac;
	}

	public String getClientBluetoothId() {
		return this.clientBluetoothId;
	}

	public void setClientBluetoothId(String clientBluetoothId) {
		this.clientBluetoothId = clientBluetoothId;
	}

	public String getClientBluetoothModel() {
		return this.clientBluetoothModel;
	}

	public void setClientBluetoothModel(String clientBluetoothModel) {
		this.clientBluetoothModel = clientBluetoothModel;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getBattery() {
		return this.battery;
	}

	/**
	 * Accepts any int, so -5 or 250 is stored unchanged.
	 */
	public void setBattery(int battery) {
		this.battery = battery;
	}

	public int getSignal() {
		return this.signal;
	}

	public void setSignal(int signal) {
		this.signal = signal;
	}

	public int getVolume() {
		return this.volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public int getBrightness() {
		return this.brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getRotation() {
		return this.rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getNetworkType() {
		return this.networkType;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public int getBatteryLevel() {
		return this.batteryLevel;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public int getScreenWidth() {
		return this.screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return this.screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public int getDpi() {
		return this.dpi;
	}

	public void setDpi(int dpi) {
		this.dpi = dpi;
	}

	public int getCpuCores() {
		return this.cpuCores;
	}

	public void setCpuCores(int cpuCores) {
		this.cpuCores = cpuCores;
	}

	public int getMemoryMb() {
		return this.memoryMb;
	}

	public void setMemoryMb(int memoryMb) {
		this.memoryMb = memoryMb;
	}

	public int getStorageMb() {
		return this.storageMb;
	}

	public void setStorageMb(int storageMb) {
		this.storageMb = storageMb;
	}

	/**
	 * Kept as text, so any version comparison has to be done by the caller.
	 */
	public String getOsVersion() {
		return this.osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
}
