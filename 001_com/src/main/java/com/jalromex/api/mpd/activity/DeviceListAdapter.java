/*
 * Shows the BluetoothDevice list in rows built from devicelist_item, with the device name and
 * address in two text views. Each row keeps its device as the view tag, and
 * DeviceItemClickListener reads that tag back to learn which device was tapped.
 */
package com.jalromex.api.mpd.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

import java.util.ArrayList;

final class DeviceListAdapter extends ArrayAdapter {
   final DeviceScanActivity activity;
   private ArrayList devices;

   public DeviceListAdapter(DeviceScanActivity activity, Context context, ArrayList devices) {
      super(context, R.layout.devicelist_item, devices);
      this.activity = activity;
      this.devices = devices;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View itemView;
      // A recycled row is reused as it is. A new row is inflated only when no convertView is
      // given.
      if(convertView == null) {
         Object inflater = super.getContext().getSystemService("layout_inflater");
         // Inflating with a null parent means the root layout params from the XML are not applied.
         convertView = ((LayoutInflater)inflater).inflate(R.layout.devicelist_item, (ViewGroup)null);
         itemView = convertView;
      } else {
         itemView = convertView;
      }

      TextView nameView = (TextView)itemView.findViewById(R.id.DeviceName);
      TextView addressView = (TextView)itemView.findViewById(R.id.DeviceAddress);
      BluetoothDevice device = (BluetoothDevice)this.devices.get(position);
      // The tag is set even for a null entry, so a click on such a row finds no device and is
      // ignored by the click listener.
      itemView.setTag(device);
      // A null list entry hides both text views instead of showing empty text.
      if(device == null) {
         nameView.setVisibility(View.GONE);
         addressView.setVisibility(View.GONE);
      } else {
         nameView.setVisibility(View.VISIBLE);
         addressView.setVisibility(View.VISIBLE);
         String name = device.getName();
         nameView.setText(name);
         String address = device.getAddress();
         addressView.setText(address);
      }

      return itemView;
   }
}
