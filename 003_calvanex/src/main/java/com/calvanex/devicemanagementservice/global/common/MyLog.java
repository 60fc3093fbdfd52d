package com.calvanex.devicemanagementservice.global.common;

import android.util.Log;

public class MyLog {
	/**
	 * @param level a Log priority such as Log.INFO (4)
	 */
	public static void printLog(int level, String tag, String msg) {
		Log.println(level, tag, msg);
	}
}
