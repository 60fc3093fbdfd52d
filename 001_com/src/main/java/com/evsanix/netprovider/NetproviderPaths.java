package com.evsanix.netprovider;

public final class NetproviderPaths {
	public static String rootDir = "/mnt/sdcard/JalroMex_Box_TV/";
	public static String appsDir = rootDir + "/apps/";
	public static String romsDir = rootDir + "/roms/";
	public static String xmlDir = rootDir + "ANDROID/xml/";

}
