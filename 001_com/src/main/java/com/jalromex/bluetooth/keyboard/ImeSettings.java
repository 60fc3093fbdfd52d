package com.jalromex.bluetooth.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The input method's settings in the "imesettings" preferences: each player's pad (address and
 * name), each player's key mapping and the key press delay.
 */
final class ImeSettings {
	private final SharedPreferences prefs;

	ImeSettings(Context context) {
		prefs = context.getSharedPreferences("imesettings", Context.MODE_PRIVATE);
	}

	void setDevice(String address, String name, int player) {
		prefs.edit().putString("device" + player, address).putString("devicename" + player, name).commit();
	}

	void setPressDelay(int delay) {
		prefs.edit().putInt("pressdelay", delay).commit();
	}

	void setMapping(String mapping, int player) {
		prefs.edit().putString("mapping" + player, mapping).commit();
	}
}
