/*
 * Broadcast receiver that sets the first pad's connectState to 1 and posts message 2 to the
 * activity's handler, which shows the one-time connect notice.
 */
package com.jalromex.api.opd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectReceiver extends BroadcastReceiver {
	final ExampleActivity activity;

	ConnectReceiver(ExampleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.leftPad.connectState = 1;
		this.activity.handler.sendEmptyMessage(2);
	}
}
