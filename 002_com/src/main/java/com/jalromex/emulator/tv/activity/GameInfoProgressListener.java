/*
 * Posts code 5 with the given progress to the detail screen's handler when the selected game is
 * the one shown. The handler then shows the paused state unless installing has begun.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Message;

import com.jalromex.emulator.tv.common.SelectionListener;
import com.jalromex.emulator.tv.model.GameInfo;

final class GameInfoProgressListener implements SelectionListener {
	final GameInfoActivity activity;

	GameInfoProgressListener(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onSelect(final GameInfo gameItem, final int progress) {
		if (gameItem.equals(this.activity.gameItem)) {
			final Message msg = new Message();
			msg.what = 5;
			msg.obj = progress;
			this.activity.progressHandler.sendMessage(msg);
		}

	}

}
