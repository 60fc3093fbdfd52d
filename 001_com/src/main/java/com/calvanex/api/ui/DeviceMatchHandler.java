/*
 * Applies list updates to OPD_DeviceMatchActivity on the main thread, where the activity creates
 * this handler and posts to it. Message 0 rebuilds the matched-device slots from connectedDevices.
 * Message 1 toasts the device count, then either shows the empty state or binds a fresh
 * DeviceListAdapter over the device list.
 */
package com.calvanex.api.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DeviceMatchHandler extends Handler
{
  final OPD_DeviceMatchActivity activity;

  DeviceMatchHandler(OPD_DeviceMatchActivity paramOPD_DeviceMatchActivity)
  {
    this.activity = paramOPD_DeviceMatchActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      OPD_DeviceMatchActivity.showMatchedDevices(this.activity, this.activity.connectedDevices);
      break;
    case 1:
      Toast.makeText(this.activity, "设备：" + this.activity.devices.size(), Toast.LENGTH_SHORT).show();
      // An empty list hides the match button and shows the background layout instead of a list.
      if (this.activity.devices.isEmpty())
      {
        OPD_DeviceMatchActivity.setEmptyState(this.activity, true);
        break;
      }
      OPD_DeviceMatchActivity.setEmptyState(this.activity, false);
      this.activity.adapter = new DeviceListAdapter(this.activity, this.activity.devices, this.activity);
      this.activity.deviceList.setAdapter(this.activity.adapter);
      this.activity.adapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }
}
