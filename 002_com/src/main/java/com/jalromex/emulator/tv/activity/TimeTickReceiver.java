package com.jalromex.emulator.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Sets the status bar's clock on each minute tick. */
final class TimeTickReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	TimeTickReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.setTimeText(new SimpleDateFormat("HH:mm").format(new Date()));
	}
}
