package com.jalromex.emulator.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the download lists when a download stops in the finished state (3).
 */
final class DownloadStateReceiver extends BroadcastReceiver {
	final MainDownloadActivity activity;

	DownloadStateReceiver(MainDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra(MainDownloadActivity.KEY_CURRENT_STATE, 0) == 3) {
			activity.handler.sendEmptyMessage(6);
		}
	}
}
