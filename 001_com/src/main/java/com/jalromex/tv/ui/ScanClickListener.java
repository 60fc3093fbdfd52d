/*
 * Wires the scan button to DeviceScanActivity.startScan, calling it on each tap.
 */
package com.jalromex.tv.ui;

import android.view.View;

final class ScanClickListener implements View.OnClickListener
{
    final DeviceScanActivity activity;

    ScanClickListener(DeviceScanActivity devicescanactivity)
    {
        super();
        activity = devicescanactivity;
    }

    public final void onClick(View view)
    {
    	activity.startScan();
    }
}
