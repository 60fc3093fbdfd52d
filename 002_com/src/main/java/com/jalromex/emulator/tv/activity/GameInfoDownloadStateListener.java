/*
 * Turns string state events for the shown game into UI handler codes. "begin" and "end" toggle the
 * downloading flag and post 6 and 7, and "nospace" posts 10. Progress posts 11 only between a
 * begin and an end.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Message;

import com.jalromex.emulator.tv.common.ItemListener;
import com.jalromex.emulator.tv.model.GameInfo;

final class GameInfoDownloadStateListener implements ItemListener {
	/**
	 * True between a "begin" and an "end" event, and it gates progress forwarding.
	 */
	boolean downloading;
	final GameInfoActivity activity;

	GameInfoDownloadStateListener(final GameInfoActivity slf) {
		this.activity = slf;
		this.downloading = false;
	}

	@Override
	public final void onItemProgress(final GameInfo ele, final int progress) {
		if (ele.equals(this.activity.gameItem) && this.downloading) {
			final Message msg = new Message();
			msg.obj = progress;
			msg.what = 11;
			this.activity.progressHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onItemError(final GameInfo ele, final String msgs) {
		if (ele.equals(this.activity.gameItem)) {
			if ("begin".equals(msgs)) {
				this.downloading = true;
				this.activity.progressHandler.sendEmptyMessage(6);
			} else if ("end".equals(msgs)) {
				this.downloading = false;
				this.activity.progressHandler.sendEmptyMessage(7);
			} else if ("nospace".equals(msgs)) {
				this.activity.progressHandler
						.sendEmptyMessage(10);
			}
		}

	}

}
