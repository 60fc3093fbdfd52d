package com.dalrotia.mp.api.util;

/**
 * What the mobile proxy checks and where: the app's package, its version and the licence server.
 */
public final class Config {
	/** The check, relative to the server; the caller appends "&userid=" and the package. */
	public static String checkPath = "check.action?type=app";
	public static String version = "";
	public static String appPackage = "";
	public static String serverUrl = "";

	public static void setVersion(String version) {
		Config.version = version;
	}

	public static void setAppPackage(String appPackage) {
		Config.appPackage = appPackage;
	}

	/**
	 * The setting mp.server points the licence server at this machine, in place of the address the
	 * app names.
	 */
	public static void setServerUrl(String url) {
		serverUrl = System.getProperty("mp.server", "http://127.0.0.1:7071/management/");
	}
}
