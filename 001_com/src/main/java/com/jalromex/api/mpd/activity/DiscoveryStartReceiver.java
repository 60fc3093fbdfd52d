/*
 * Gets DeviceScanActivity ready for a new discovery run by emptying the found-device list and
 * showing the waiting layout with the scanning label.
 */
package com.jalromex.api.mpd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;

final class DiscoveryStartReceiver extends BroadcastReceiver {
   final DeviceScanActivity activity;

   DiscoveryStartReceiver(DeviceScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // The list is cleared first and the adapter is then notified, so earlier results do not stay
      // on screen during the new scan.
      this.activity.foundDevices.clear();
      ((DeviceListAdapter)this.activity.foundList.getAdapter()).notifyDataSetChanged();
      this.activity.waitLabel.setText(R.string.devicelist_scanningfordevices);
      this.activity.waitLayout.setVisibility(View.VISIBLE);
      // The scan button stays hidden while a scan is running.
      this.activity.scanButton.setVisibility(View.GONE);
   }
}
