/*
 * Broadcast receiver that, for every broadcast it gets, whatever the intent holds, asks the
 * add-gamepad activity to show its device list again from the activity's current foundDevices.
 */
package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddGameReceiver extends BroadcastReceiver {
	final MainAddGamePadActivity activity;

	AddGameReceiver(MainAddGamePadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.showDeviceList(this.activity.foundDevices);
	}
}
