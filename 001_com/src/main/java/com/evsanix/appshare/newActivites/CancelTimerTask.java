/*
 * A timer task that, when run, cancels the settings screen's timer if one is set and then lets
 * that activity clear its reference.
 */
package com.evsanix.appshare.newActivites;

import java.util.TimerTask;

final class CancelTimerTask extends TimerTask {
	final SettingIMEActivity activity;
	
	CancelTimerTask(SettingIMEActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.timer != null) {
			activity.timer.cancel();
			SettingIMEActivity.clearTimer(this.activity);
		}
	}
}
