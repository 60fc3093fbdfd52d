package com.evsanix.appshare.newActivites;

import java.util.TimerTask;

/**
 * MainConnectingActivity's connect timeout, as DismissTask is MainActivity's: a dialog still up
 * is dismissed and the failure toast posted as 4353.
 */
final class ConnectTimeoutTask extends TimerTask {
	final MainConnectingActivity activity;

	ConnectTimeoutTask(MainConnectingActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.handler.sendEmptyMessage(4353);
		}
	}
}
