package com.jalromex.bluetooth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "com.jalromex.bluetooth.connecting": nothing sends it and nothing is done with it.
 */
public final class BtConnectingReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
	}
}
