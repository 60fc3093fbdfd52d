package com.jalromex.emulator.tv.common;

import android.content.Context;

/**
 * Where a screen would take the gamepad driver's key broadcasts while it is shown. The driver
 * sends its keys as input events too, which the screens already handle, so nothing is taken here.
 */
public final class KeyPressRegistry {
	private static KeyPressRegistry instance;

	public static KeyPressRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new KeyPressRegistry();
		}
		return instance;
	}

	public void register() {
	}

	public void unregister() {
	}
}
