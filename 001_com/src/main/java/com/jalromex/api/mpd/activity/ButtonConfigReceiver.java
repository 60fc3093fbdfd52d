/*
 * Calls refresh on its ButtonConfiguration every time a broadcast it is registered for arrives,
 * and ignores the intent's contents.
 */
package com.jalromex.api.mpd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ButtonConfigReceiver extends BroadcastReceiver {
    final ButtonConfiguration configuration;

    ButtonConfigReceiver(ButtonConfiguration configuration) {
        this.configuration = configuration;
    }

	@Override
	public final void onReceive(Context context, Intent i) {
    	configuration.refresh();
	}
}
