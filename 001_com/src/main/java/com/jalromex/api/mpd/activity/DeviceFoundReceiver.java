/*
 * Collects devices from discovery broadcasts into DeviceScanActivity.foundDevices, with no two
 * entries sharing an address, and refreshes the DeviceListAdapter behind foundList so the list
 * shows each new device.
 */
package com.jalromex.api.mpd.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

final class DeviceFoundReceiver extends BroadcastReceiver {
   final DeviceScanActivity activity;

   DeviceFoundReceiver(DeviceScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String foundAction = "android.bluetooth.device.action.FOUND";
      String action = intent.getAction();
      if(foundAction.equals(action)) {
         String deviceKey = "android.bluetooth.device.extra.DEVICE";
         BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(deviceKey);
         Iterator iterator = this.activity.foundDevices.iterator();
         boolean known = false;

         // Devices are compared by address, not by object identity. The loop keeps going after a
         // match, which does not change the result.
         while(iterator.hasNext()) {
            if(((BluetoothDevice)iterator.next()).getAddress().equals(device.getAddress())) {
               known = true;
            }
         }

         // The adapter is notified even when the device was already known.
         if(!known) {
            this.activity.foundDevices.add(device);
         }
         ((DeviceListAdapter)this.activity.foundList.getAdapter()).notifyDataSetChanged();
      }
   }
}
