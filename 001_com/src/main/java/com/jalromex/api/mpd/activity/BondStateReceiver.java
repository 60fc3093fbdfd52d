/*
 * Listens for bond state broadcasts and, once a device reports it is bonded, hands that device to
 * DeviceScanActivity.finishWithDevice. Other bond states are ignored.
 */
package com.jalromex.api.mpd.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BondStateReceiver extends BroadcastReceiver {
   final DeviceScanActivity activity;

   BondStateReceiver(DeviceScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // A missing extra defaults to BOND_NONE. Only BOND_BONDED passes the device on.
      int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", BluetoothDevice.BOND_NONE);
      if(bondState == BluetoothDevice.BOND_BONDED) {
         BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
         // The device comes from the broadcast's device extra, not from any field of the activity.
         DeviceScanActivity.finishWithDevice(this.activity, device);
      }
   }
}
