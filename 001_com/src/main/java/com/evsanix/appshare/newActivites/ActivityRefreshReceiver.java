package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新连接状态
 * 
 */
final class ActivityRefreshReceiver extends BroadcastReceiver {

	ActivityRefreshReceiver(MainConnectingActivity mainconnectingactivity) {
		super();
		hostActivity = mainconnectingactivity;
	}

	public final void onReceive(Context context, Intent intent) {
		// The action and extras are ignored; every delivery dismisses the host's progress dialog.
		hostActivity.dismissProgress();
	}

	final MainConnectingActivity hostActivity;
}
