package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (an outside service that is not rebuilt): the calls the
 * apps make are accepted and nothing is sent.
 */
public final class MobclickAgent {
	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, java.util.Map attributes) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
