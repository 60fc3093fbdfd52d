/*
 * A timer task that, while the main screen still holds a progress dialog, dismisses it and posts
 * message 4353 to that screen's handler.
 */
package com.evsanix.appshare.newActivites;

import java.util.TimerTask;

final class DismissTask extends TimerTask {
	final MainActivity activity;
	
	DismissTask(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.handler.sendEmptyMessage(4353);
		}
	}
}
