package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Undoes DiscoveryStartedReceiver: hides the waiting group and shows the scan button.
 */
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
       // 8 is View.GONE and 0 is View.VISIBLE.
       activity.waitLayoutGroup.setVisibility(8);
       activity.scanButton.setVisibility(0);
    }
}
