package com.jalromex.emulator.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.emulator.tv.common.AppUtils;

/** Keeps netState and the status bar's network icon up to date: 110 online, 119 offline. */
final class ConnectivityReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	ConnectivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.netState = AppUtils.getNetworkType(context);
		activity.weatherHandler.sendEmptyMessage(activity.netState != 0 ? 110 : 119);
	}
}
