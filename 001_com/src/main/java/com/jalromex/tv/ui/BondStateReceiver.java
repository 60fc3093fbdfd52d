package com.jalromex.tv.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connects once pairing has finished.
 */
final class BondStateReceiver extends BroadcastReceiver
{
    final DeviceScanActivity activity;

    BondStateReceiver(DeviceScanActivity devicescanactivity)
    {
        super();
        activity = devicescanactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // 12 is BOND_BONDED, and 10 (BOND_NONE) is the default when the extra is missing. All
        // other states are ignored.
        if(intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", 10) == 12)
        {
            BluetoothDevice bluetoothdevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            DeviceScanActivity.selectDevice(activity, bluetoothdevice);
        }
    }
}
