package com.jalromex.emulator.tv.common;

/** The app's folders, set by AppShareApplication at start. */
public final class StoragePaths {
	public static String rootDir = "";
	public static String dbDir = "";
	public static String xmlDir = "";
	public static String imageDir = "";
	public static String logDir = "";
	public static String androidDir = "";
}
