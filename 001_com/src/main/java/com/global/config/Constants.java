package com.global.config;

import com.evsanix.netprovider.LocationListenerAdapter;

public final class Constants {
	/** Folder of the crash log opdlog.txt: LOG/ under the apps' storage root. */
	public static String logDir = LocationListenerAdapter.helper + "LOG/";
}
