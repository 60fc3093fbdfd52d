package com.global;

import com.evsanix.netprovider.NetproviderPaths;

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
	public static String xmlDir = NetproviderPaths.xmlDir;
	/**
	 * Game markets, in the order of R.array.setting_markets.
	 */
	public static String[] mainPackages = {"com.jalromex.android.tv", "com.android.vending"};
	public static int inputMode;
	/**
	 * The peer a chat message asks for, and this device's address when the setting chat.localip
	 * gives it (else the Wi-Fi address).
	 */
	public static String targetIp = "";
	public static String localIp = System.getProperty("chat.localip");
	/**
	 * Where chat join and exit messages go; the setting chat.broadcast may point it at one machine.
	 */
	public static String broadcastIp = System.getProperty("chat.broadcast", "255.255.255.255");
}
