package com.global;

public final class AppConfig {
	/**
	 * MyServiceImpl.sendData reads this value; it stays null until assigned.
	 */
	public static String devicePath;
	public static boolean isDebug = false;
	public static boolean isConnected = false;
}
