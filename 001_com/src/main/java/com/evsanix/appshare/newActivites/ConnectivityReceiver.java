package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.global.util.AppUtils;

/**
 * Registered for CONNECTIVITY_ACTION while the screen is resumed: the top bar shows the Wi-Fi icon
 * while a network is up (110), the no-Wi-Fi icon otherwise (119).
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	ConnectivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		activity.uiHandler.sendEmptyMessage(AppUtils.getNetworkType(context) != 0 ? 110 : 119);
	}
}
