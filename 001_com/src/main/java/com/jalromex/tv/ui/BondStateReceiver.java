/*
 * Handles bond-state broadcasts for DeviceScanActivity: once a device reports itself bonded, it is
 * passed to DeviceScanActivity.selectDevice as the chosen device.
 */
package com.jalromex.tv.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
        // BOND_NONE is the default when the extra is missing. All states but BOND_BONDED are
        // ignored.
        if(intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED)
        {
            // The device extra names the remote device whose bonding finished.
            BluetoothDevice bluetoothdevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            DeviceScanActivity.selectDevice(activity, bluetoothdevice);
        }
    }
}
