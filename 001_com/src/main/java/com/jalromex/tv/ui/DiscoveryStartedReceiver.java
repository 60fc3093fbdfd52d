/*
 * Prepares DeviceScanActivity for a new discovery round.
 */
package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DiscoveryStartedReceiver extends BroadcastReceiver
{
    final DeviceScanActivity activity;

    DiscoveryStartedReceiver(DeviceScanActivity rcsscanningactivity)
    {
        super();
        activity = rcsscanningactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // The found list is emptied at each start, so DeviceFoundReceiver's duplicate check covers
        // this round only; the wait group replaces the scan button until the finished broadcast.
        activity.foundDevices.clear();
        activity.waitLabel.setText("搜索设备中...");
        activity.waitLayoutGroup.setVisibility(View.VISIBLE);
        activity.scanButton.setVisibility(View.GONE);
    }
}
