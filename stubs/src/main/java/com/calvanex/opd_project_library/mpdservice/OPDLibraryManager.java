package com.calvanex.opd_project_library.mpdservice;

import android.content.Context;

/**
 * Stand-in for the OPD library outside this project that hands 003's pad events on to games by
 * device name. Nothing in this project listens for what it sends, so it drops them.
 */
public class OPDLibraryManager {
	public static void onMotionEvent(Context context, String deviceName, int playerOrder, float axisX, float axisY, float axisRX,
			float axisRY, float axisLT, float axisRT) {
	}

	public static void onKeyEvent(Context context, String deviceName, int playerOrder, int keyCode, int keyAction) {
	}
}
