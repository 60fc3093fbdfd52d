/*
 * Handles discovery and pairing broadcasts for DeviceScanActivity. A found device is turned into a
 * "name|address|class" string and added once to the activity's discoveredDevices list, and the
 * list adapter is then refreshed. Bond state changes look up the remote device through the
 * activity's localAdapter using its pinCode field. Pairing requests lead into a fixed sequence of
 * reflective pairing calls on DeviceScanActivity.
 */
package com.jalromex.api.mpd.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class DeviceDiscoveryReceiver extends BroadcastReceiver {
   final DeviceScanActivity activity;

   DeviceDiscoveryReceiver(DeviceScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Bundle extras = intent.getExtras();
      Object[] keys = extras.keySet().toArray();

      for(int i = 0; i < keys.length; ++i) {
         keys[i].toString();
      }

      if("android.bluetooth.device.action.FOUND".equals(action)) {
         BluetoothDevice foundDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
         // String.valueOf turns a null device name into "null", so the entry still has three
         // parts, for example "null|address|class".
         StringBuilder builder = (new StringBuilder(String.valueOf(foundDevice.getName()))).append("|");
         String address = foundDevice.getAddress();
         StringBuilder withAddress = builder.append(address).append("|");
         Object deviceClass = extras.get("android.bluetooth.device.extra.CLASS");
         String classText = String.valueOf(deviceClass);
         String entry = withAddress.append(classText).toString();
         // Duplicates are found by exact string equality on the whole entry, so a device whose
         // class extra differs between reports is listed twice.
         if(this.activity.discoveredDevices.indexOf(entry) == -1) {
            this.activity.discoveredDevices.add(entry);
         }

         // The adapter is refreshed for every found broadcast, even when no entry was added.
         this.activity.deviceAdapter.notifyDataSetChanged();
      }

      if(action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
         intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
      } else if(action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
         // The remote device is looked up from the activity's pinCode field, not from the
         // broadcast.
         BluetoothDevice remoteDevice = this.activity.localAdapter.getRemoteDevice(this.activity.pinCode);
         if(!this.activity.scanning || this.activity.pinCode == null) {
            remoteDevice.getBondState();
         }
      } else if(action.equals("android.bluetooth.device.action.PAIRING_REQUEST")) {
         String deviceKey = "android.bluetooth.device.extra.DEVICE";
         BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(deviceKey);
         // This condition never holds, so the automatic pairing below never runs
         if(device == null && device != null && device.getAddress() != null) {
            // The sequence tries pins "0000", then "1234", then the empty string, and stops at the
            // first one that succeeds. If all three fail it falls back to createBond. The pairing
            // prompt is cancelled in every case. Each result overwrites the activity's scanning
            // flag.
            try {
               Class type = device.getClass();
               boolean paired = DeviceScanActivity.setPin(type, device, "0000");
               this.activity.scanning = paired;
               if(!this.activity.scanning) {
                  Class retryType = device.getClass();
                  boolean retryPaired = DeviceScanActivity.setPin(retryType, device, "1234");
                  this.activity.scanning = retryPaired;
                  if(!this.activity.scanning) {
                     Class emptyPinType = device.getClass();
                     boolean emptyPinPaired = DeviceScanActivity.setPin(emptyPinType, device, "");
                     this.activity.scanning = emptyPinPaired;
                  }
               }

               if(!this.activity.scanning) {
                  Class bondType = device.getClass();
                  DeviceScanActivity.createBond(bondType, device);
               }

               Class cancelType = device.getClass();
               DeviceScanActivity.cancelPairingPrompt(cancelType, device);
            } catch (Exception e) {
               ;
            }
         }
      }

   }
}
