/*
 * Reads values from the shared preferences file handleSetting, giving an empty string or false
 * when a key is absent.
 */
package com.evsanix.appshare.newActivites.util;

import android.content.Context;

public final class HandleSettings {
	public static String getSetting(Context context, String key) {
		return context.getSharedPreferences("handleSetting", 4).getString(key, "");
	}

	public static boolean getBooleanSetting(Context context, String key) {
		return context.getSharedPreferences("handleSetting", 4).getBoolean(key, false);
	}
}
