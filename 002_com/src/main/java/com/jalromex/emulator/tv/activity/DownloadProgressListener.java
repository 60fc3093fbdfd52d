/*
 * Passes a worker's progress callbacks to the activity's handler as messages. A "begin" message
 * opens a window and "end" closes it; only codes received inside that window become message 10,
 * with the value in arg1. A "nospace" message becomes message 9.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Message;

import com.jalromex.emulator.tv.common.MessageListener;

final class DownloadProgressListener implements MessageListener {

	boolean loading;

	final MainDownloadActivity activity;

	@Override
	public final void onCode(int code) {
		// Codes that arrive before "begin" or after "end" are dropped.
		if (loading) {
			Message msg = new Message();
			msg.what = 10;
			msg.arg1 = code;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onMessage(String message) {
		if ("begin".equals(message))
			loading = true;
		else if ("end".equals(message))
			loading = false;
		else if ("nospace".equals(message)) {
			activity.handler.sendEmptyMessage(9);
		}

	}

	DownloadProgressListener(MainDownloadActivity activity) {
		this.activity = activity;
		loading = false;
	}
}
