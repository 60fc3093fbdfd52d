package com.jalromex.tv.model;

/**
 * A peer on the LAN, keyed by its IP in the chat service's user map; heartTime is the time of its
 * last heartbeat, in milliseconds as text.
 */
public final class User implements java.io.Serializable {
	private String ip;
	private String userName;
	private String deviceCode;
	private String heartTime;

	public final String getIp() {
		return ip;
	}

	public final void setIp(String ip) {
		this.ip = ip;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getDeviceCode() {
		return deviceCode;
	}

	public final void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public final String getHeartTime() {
		return heartTime;
	}

	public final void setHeartTime(String heartTime) {
		this.heartTime = heartTime;
	}
}
