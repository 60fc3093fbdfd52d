/*
 * Forwards download progress for the shown game to the detail screen. It sets the bar directly and
 * posts code 4 for the percentage text. At 100 it marks installing and posts code 3, and finishing
 * posts code 12.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Message;

import com.jalromex.emulator.tv.common.ActionListener;
import com.jalromex.emulator.tv.model.GameInfo;

final class GameInfoDownloadListener implements ActionListener {
	final GameInfoActivity activity;

	GameInfoDownloadListener(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onProgress(final GameInfo gameItem, final int progress) {
		// Progress reported for any other game is ignored.
		if (gameItem.equals(this.activity.gameItem)) {
			this.activity.progressBar.setProgress(progress);
			final Message msg = new Message();
			msg.obj = progress;
			msg.what = 4;
			this.activity.progressHandler.sendMessage(msg);
			if (progress == 100) {
				this.activity.installStarted = true;
				this.activity.progressHandler
						.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public final void onFinish() {
		this.activity.progressHandler
				.sendEmptyMessage(12);
	}

}
