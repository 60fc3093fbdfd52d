package com.calvanex.devicemanagementservice;

import android.content.Context;

/**
 * Stand-in for the part outside this project that passes 003's pad events to the input method as
 * HID input. Nothing in this project listens for what it sends, so it drops them.
 */
public class BrocastHIDManager {
	private static BrocastHIDManager instance = new BrocastHIDManager();

	public static BrocastHIDManager getInstance() {
		return instance;
	}

	public void onMotionEvent(Context context, int playerOrder, float axisX, float axisY, float axisRX, float axisRY, float axisLT,
			float axisRT, boolean isNeedIME, int imeType, boolean imeIgnore) {
	}

	public void onKeyEvent(Context context, int playerOrder, int keyCode, int keyAction, boolean isNeedIME, int imeType,
			boolean imeIgnore) {
	}
}
