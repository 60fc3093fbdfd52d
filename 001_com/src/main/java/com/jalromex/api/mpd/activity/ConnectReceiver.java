/*
 * On any broadcast it receives, sets the pad state's connected flag to 1 and posts message 2, so
 * UiHandler does the toast and broadcast work.
 */
package com.jalromex.api.mpd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectReceiver extends BroadcastReceiver {

    final ExampleActivityMpd activity;

    ConnectReceiver(ExampleActivityMpd activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.padState.connected = 1;
        activity.handler.sendEmptyMessage(2);
    }
}
