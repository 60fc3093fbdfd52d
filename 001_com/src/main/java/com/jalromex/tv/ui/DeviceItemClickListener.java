package com.jalromex.tv.ui;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

/**
 * Connects to the tapped Bluetooth device. Rows whose tag holds no device are ignored.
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
        BluetoothDevice bluetoothdevice = (BluetoothDevice)view.getTag();
        if(bluetoothdevice != null)
        {
            // Discovery is cancelled first because a running scan slows down connecting.
            activity.bluetoothAdapter.cancelDiscovery();
            DeviceScanActivity.connectDevice(activity,bluetoothdevice);
        }
    }
}
