/*
 * Handles a tap on a device row. It stops discovery, returns the device through finishWithDevice,
 * and then works out a joystick type and a driver name from the device name and Bluetooth class
 * string. Devices with class "1f00" are also paired with pin "0000". Finally it sends a
 * "broadcast2connectbluetoothdevice" broadcast that carries the address, driver, session id and
 * joystick type. The row's device comes from the view tag that DeviceListAdapter sets.
 */
package com.jalromex.api.mpd.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.UUID;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
   final DeviceScanActivity activity;

   DeviceItemClickListener(DeviceScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      BluetoothDevice device = (BluetoothDevice)view.getTag();
      // discovery is cancelled and the result is delivered before the connection data is prepared.
      // A row with no device tag does neither and returns.
      if(device != null) {
         this.activity.bluetoothAdapter.cancelDiscovery();
         DeviceScanActivity.finishWithDevice(this.activity, device);
      }

      if(device == null) {
         return;
      }

      this.activity.pinCode = device.getAddress();
      // This is the standard Serial Port Profile UUID.
      this.activity.sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

      // Later checks override earlier ones, and any other name and class pair stays "UNKNOWN". For
      // example, "WamoPro" with class "2540" gives WOMAHID_GAMEPAD, and "Vulcan" with class "1f00"
      // gives VULCAN.
      String joystickType = "UNKNOWN";
      if("Bluetooth Gamepad".equals(device.getName()) && device.getBluetoothClass().toString().equals("2540")) {
         joystickType = "IPEGA_GAMEPAD";
      } else if("Bluetooth Gamepad".equals(device.getName()) && device.getBluetoothClass().toString().equals("2504")) {
         joystickType = "IPEGA_GAMEPAD";
      }

      if("Vulcan".equals(device.getName()) && device.getBluetoothClass().toString().equals("1f00")) {
         joystickType = "VULCAN";
      }

      if("WamoPro".equals(device.getName()) && device.getBluetoothClass().toString().equals("2540")) {
         joystickType = "WOMAHID_GAMEPAD";
      }

      String driver;
      // Only class "1f00" selects the "vulcan" driver. Every other class, including "2540", "2504"
      // and "2580", ends up with "hidkeyboard".
      if(!device.getBluetoothClass().toString().equals("2540") && !device.getBluetoothClass().toString().equals("2504") && !device.getBluetoothClass().toString().equals("2580")) {
         if(device.getBluetoothClass().toString().equals("1f00")) {
            driver = "vulcan";
         } else {
            driver = "hidkeyboard";
         }
      } else {
         driver = "hidkeyboard";
      }

      // The driver name, not an address, is stored in the activity's deviceAddress field.
      this.activity.deviceAddress = driver;
      this.activity.bluetoothAdapter.getRemoteDevice(this.activity.pinCode);
      if(device.getBluetoothClass().toString().equals("1f00")) {
         String address = this.activity.pinCode;
         DeviceScanActivity.pairDevice(address, "0000");
      }

      // The address sent here is the one stored in pinCode above.
      Intent connectIntent = new Intent("broadcast2connectbluetoothdevice");
      String address = this.activity.pinCode;
      connectIntent.putExtra("bt", address);
      connectIntent.putExtra("driver", driver);
      connectIntent.putExtra("sessionid", "com.testBlue.controller0");
      connectIntent.putExtra("joysticktype", joystickType);
      this.activity.sendBroadcast(connectIntent);
   }
}
