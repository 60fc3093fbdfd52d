package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后重置连接状态并刷新连接
 * 
 */
final class AddressReceiver extends BroadcastReceiver {

	AddressReceiver(MainConnectingActivity mainconnectingactivity) {
		super();
		hostActivity = mainconnectingactivity;
	}

	public final void onReceive(Context context, Intent intent) {
		// Any broadcast delivered here resets the shared connection state first, then asks the
		// host to refresh.
		MainConnectingActivity.debugLog();
		hostActivity.dismissProgress();
	}

	final MainConnectingActivity hostActivity;
}
