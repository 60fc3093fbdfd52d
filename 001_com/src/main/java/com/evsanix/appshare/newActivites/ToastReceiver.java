/*
 * A broadcast receiver that shows a short "success" toast in the main screen's context for every
 * broadcast, without reading the intent.
 */
package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class ToastReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	ToastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		Toast.makeText(activity.context, "success", Toast.LENGTH_SHORT).show();
	}
}
