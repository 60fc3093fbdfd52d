/*
 * On any broadcast it receives, sets the pad state's connected flag to 0 and posts message 3, so
 * UiHandler clears the activity's connected flag and shows a toast.
 */
package com.jalromex.api.mpd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DisconnectReceiver extends BroadcastReceiver {

    final ExampleActivityMpd activity;

    DisconnectReceiver(ExampleActivityMpd activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.padState.connected = 0;
        activity.handler.sendEmptyMessage(3);
    }
}
