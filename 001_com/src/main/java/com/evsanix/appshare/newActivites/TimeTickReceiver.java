package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registered for ACTION_TIME_TICK while the screen is resumed: the clock shows the new minute.
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	TimeTickReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		BaseActivity.setTime(activity, new SimpleDateFormat("HH:mm").format(new Date()));
	}
}
