package com.jalromex.tv.b;

import java.io.IOException;

/**
 * Stand-in for the device's touch injector (an obfuscated part of the device's firmware, which 001's
 * com.example.myaidl.RemoteService drives): injecting touches needs the device's input driver, so
 * it opens nothing and injects nothing.
 */
public class b {
	private static b instance;
	private boolean open;

	/** The injector. */
	public static b a() {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	/** Whether it is open. */
	public boolean f() {
		return open;
	}

	/** Opens it. */
	public void e() throws IOException {
		open = true;
	}

	/** Injects a touch at (x, y) with the given key data through the device node at path. */
	public void a(String path, byte[] key, int x, int y) {
	}
}
