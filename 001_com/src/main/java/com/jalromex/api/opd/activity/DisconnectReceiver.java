/*
 * Broadcast receiver that sets the first pad's connectState to 0, which the renderer draws as a
 * red outline, and posts message 3 so the handler shows the disconnect notice.
 */
package com.jalromex.api.opd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DisconnectReceiver extends BroadcastReceiver {
	final ExampleActivity activity;

	DisconnectReceiver(ExampleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.leftPad.connectState = 0;

		this.activity.handler.sendEmptyMessage(3);
	}
}
