/*
 * Collects devices reported by Bluetooth discovery into DeviceScanActivity.foundDevices, keeping
 * one entry per hardware address.
 */
package com.jalromex.tv.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

final class DeviceFoundReceiver extends BroadcastReceiver
{
   final DeviceScanActivity activity;

    DeviceFoundReceiver(DeviceScanActivity devicescanactivity)
    {
        super();
        activity = devicescanactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if(BluetoothDevice.ACTION_FOUND.equals(intent.getAction()))
        {
            BluetoothDevice bluetoothdevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // The loop walks the existing list and adds the new device only after reaching the end
            // without a match; finding an entry with the same address ends the loop with nothing
            // added, so a device reported twice in one scan is stored once.
            Iterator iterator = activity.foundDevices.iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    activity.foundDevices.add(bluetoothdevice);
                    return;
                }
            } while(!((BluetoothDevice)iterator.next()).getAddress().equals(bluetoothdevice.getAddress()));
        }
    }
}
