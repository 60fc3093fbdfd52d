/*
 * When discovery ends, hides the scan progress group and brings back the scan button, undoing what
 * DiscoveryStartedReceiver shows. Nothing is read from the intent.
 */
package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DiscoveryFinishedReceiver extends BroadcastReceiver
{
    final DeviceScanActivity activity;

    DiscoveryFinishedReceiver(DeviceScanActivity rcsscanningactivity)
    {
        super();
        activity = rcsscanningactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
       activity.waitLayoutGroup.setVisibility(View.GONE);
       activity.scanButton.setVisibility(View.VISIBLE);
    }
}
