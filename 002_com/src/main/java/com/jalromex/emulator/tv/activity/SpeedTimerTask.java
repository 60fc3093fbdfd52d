/*
 * Samples download traffic on each timer tick and posts the change since the previous tick to the
 * speed handler as code 0.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Message;

import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;

import java.util.TimerTask;

final class SpeedTimerTask extends TimerTask {
	final GameInfoActivity activity;

	SpeedTimerTask(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void run() {
		// Samples only while the speed display is on and this game is in the shared download
		// queue.
		if (this.activity.showNetworkSpeed
				&& AppShareApplication.downloadQueue.size() > 0
				&& AppShareApplication.downloadQueue
						.contains(this.activity.gameItem)) {
			// The delta since lastTimeMillis is stored in startTimeMillis. For example, readings
			// of 5000 and then 5300 post 300.
			this.activity.startTimeMillis = AppUtils
					.getDownloadTraffic(this.activity)
					- this.activity.lastTimeMillis;
			this.activity.lastTimeMillis = AppUtils
					.getDownloadTraffic(this.activity);
			final Message timerdata = new Message();
			timerdata.what = 0;
			timerdata.obj = this.activity.startTimeMillis;
			this.activity.refreshHandler.sendMessage(timerdata);
		}
	}
}
