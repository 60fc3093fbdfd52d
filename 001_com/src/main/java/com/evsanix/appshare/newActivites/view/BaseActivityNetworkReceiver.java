/*
 * Receives the connectivity-change broadcasts that BaseActivity registers in onResume and checks
 * for that action. The action must be non-null, because equals is called on it.
 */
package com.evsanix.appshare.newActivites.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class BaseActivityNetworkReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	BaseActivityNetworkReceiver(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	public final void onReceive(Context arg0, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
		}
	}
}
