/*
 * Handles the once-a-minute ACTION_TIME_TICK broadcast that BaseActivity registers while resumed,
 * formatting the current time in 24-hour HH:mm form on each tick.
 */
package com.evsanix.appshare.newActivites.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BaseActivityTimeReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	BaseActivityTimeReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context arg0, Intent intent) {
		// Comparing from the constant side keeps a null action from throwing.
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date curDate = new Date();
			sdf.format(curDate);
		}
	}
}
