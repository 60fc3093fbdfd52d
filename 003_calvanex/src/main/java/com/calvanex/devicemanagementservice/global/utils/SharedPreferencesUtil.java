package com.calvanex.devicemanagementservice.global.utils;

import android.content.Context;

/**
 * The settings a client reports through the service's binder; a setting never reported counts as on.
 */
public class SharedPreferencesUtil {
	private static final String NAME = "settings";

	public static boolean getBooleanSetting(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, true);
	}

	public static void setBooleanSetting(Context context, String key, boolean value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
