package com.jalromex.api.mpd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * What ButtonConfiguration edits, kept in the "buttonconfig" preferences: per button its name and
 * value, and per key slot the key code and meta state it sends. Each change is saved, then
 * broadcast as ACTION_CHANGED, which ButtonConfigReceiver turns into a refresh of the screen.
 */
final class ButtonSettings {
	static final String ACTION_CHANGED = "com.jalromex.bluetooth.buttonconfig";
	private final Context context;
	private final SharedPreferences prefs;
	private final String button;

	ButtonSettings(Context context, String button) {
		this.context = context;
		this.prefs = context.getSharedPreferences("buttonconfig", Context.MODE_PRIVATE);
		this.button = button;
	}

	String getButtonName() {
		return prefs.getString(button + ".name", button);
	}

	void setButtonName(String name) {
		save(prefs.edit().putString(button + ".name", name));
	}

	String getButtonValue() {
		return prefs.getString(button + ".value", "");
	}

	void setButtonValue(String value) {
		save(prefs.edit().putString(button + ".value", value));
	}

	int getKeyCode(int key, String button) {
		return prefs.getInt(button + ".key" + key, 0);
	}

	void setKeyCode(int key, int keyCode, String button) {
		save(prefs.edit().putInt(button + ".key" + key, keyCode));
	}

	int getMetaState(int key, String button) {
		return prefs.getInt(button + ".meta" + key, 0);
	}

	void setMetaState(int key, int metaState, String button) {
		save(prefs.edit().putInt(button + ".meta" + key, metaState));
	}

	/**
	 * Drops everything saved for the button, so its defaults show again.
	 */
	void resetButton(String button) {
		SharedPreferences.Editor editor = prefs.edit();
		for (String name : prefs.getAll().keySet()) {
			if (name.startsWith(button + ".")) {
				editor.remove(name);
			}
		}
		save(editor);
	}

	private void save(SharedPreferences.Editor editor) {
		editor.commit();
		context.sendBroadcast(new Intent(ACTION_CHANGED));
	}
}
