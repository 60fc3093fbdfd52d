package com.global.config;

import com.evsanix.netprovider.NetproviderPaths;

public final class Constants {
	/** Folder of the crash log opdlog.txt: LOG/ under the apps' storage root. */
	public static String logDir = NetproviderPaths.rootDir + "LOG/";
}
