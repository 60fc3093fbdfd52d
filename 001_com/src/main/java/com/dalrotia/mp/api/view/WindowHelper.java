package com.dalrotia.mp.api.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The proxy's open screens, which logging out closes together.
 */
final class WindowHelper {
	static final List windows = new ArrayList();

	/** A new start of the proxy: screens of an earlier one are forgotten. */
	static void init(Activity activity) {
		windows.clear();
	}

	static void register(Activity activity) {
		windows.add(activity);
	}

	static void exit() {
		for (Object window : windows) {
			((Activity) window).finish();
		}
		windows.clear();
	}
}
