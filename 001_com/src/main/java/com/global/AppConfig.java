package com.global;

import com.evsanix.netprovider.LocationListenerAdapter;

public final class AppConfig {
	/**
	 * MyServiceImpl.sendData reads this value; it stays null until assigned.
	 */
	public static String devicePath;
	public static boolean isDebug = false;
	public static boolean isConnected = false;
	/**
	 * Directories of the key-remap profiles and of the touch layouts (the default and the user's);
	 * AppShareApplication sets the first two.
	 */
	public static String configDir;
	public static String diyConfigDir;
	public static String xmlDir = LocationListenerAdapter.xmlDir;
	/**
	 * Game markets, in the order of R.array.setting_markets.
	 */
	public static String[] mainPackages = {"com.jalromex.android.tv"};
	public static int inputMode;
	/**
	 * The peer a chat message asks for, and this device's address when a setting gives it.
	 */
	public static String targetIp = "";
	public static String localIp;
	/**
	 * Where join and exit messages go; a setting may point it at one machine.
	 */
	public static String broadcastIp = "255.255.255.255";
}
