/*
 * Starts selection of the tapped peer from the device list; the tag that UserListAdapter.getView
 * sets carries the row's User.
 */
package com.jalromex.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalromex.tv.model.User;

/**
 * Returns the tapped user. Rows whose tag holds no user are ignored.
 */
final class DeviceItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final DeviceScanActivity activity;

    DeviceItemClickListener(DeviceScanActivity devicescanactivity)
    {
        super();
        activity = devicescanactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        User user = (User)view.getTag();
        if(user != null)
        {
            // A running Bluetooth scan is stopped first, because discovery slows down connections.
            activity.bluetoothAdapter.cancelDiscovery();
            DeviceScanActivity.selectDevice(activity,user);
        }
    }
}
