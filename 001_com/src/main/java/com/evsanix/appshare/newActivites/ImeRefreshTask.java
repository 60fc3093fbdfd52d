/*
 * Timer task that posts message 17 to the activity's handler, so the refresh runs there instead of
 * on the timer thread.
 */
package com.evsanix.appshare.newActivites;

import java.util.TimerTask;

final class ImeRefreshTask extends TimerTask {
	ImeRefreshTask(SettingIMEActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.handler.sendEmptyMessage(17);
	}

	final SettingIMEActivity activity;
}
