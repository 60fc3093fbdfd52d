/*
 * A broadcast receiver that dismisses the main screen's progress dialog on every broadcast it
 * gets, without reading the intent.
 */
package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	RefreshReceiver(MainActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		activity.dismissProgressDialog();
	}
}
