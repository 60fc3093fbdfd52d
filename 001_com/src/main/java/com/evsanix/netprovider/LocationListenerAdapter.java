package com.evsanix.netprovider;

public final class LocationListenerAdapter {
	public static String helper = "/mnt/sdcard/JalroMex_Box_TV/";
	public static String appsDir = helper + "/apps/";
	public static String romsDir = helper + "/roms/";
	public static String xmlDir = helper + "ANDROID/xml/";

}
