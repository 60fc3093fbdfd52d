package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后刷新连接
 * 
 */
final class ActivityRetryReceiver extends BroadcastReceiver {

	ActivityRetryReceiver(MainConnectingActivity mainconnectingactivity) {
		super();
		hostActivity = mainconnectingactivity;
	}

	public final void onReceive(Context context, Intent intent) {
		// The action and extras are ignored; every delivery dismisses the host's progress dialog.
		hostActivity.dismissProgress();
	}

	final MainConnectingActivity hostActivity;
}
