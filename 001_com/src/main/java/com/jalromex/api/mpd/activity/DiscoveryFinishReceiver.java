/*
 * When discovery finishes, hides the activity's waiting layout and shows the scan button again,
 * undoing what DiscoveryStartReceiver showed and hid when the scan began.
 */
package com.jalromex.api.mpd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DiscoveryFinishReceiver extends BroadcastReceiver {
   final DeviceScanActivity activity;

   DiscoveryFinishReceiver(DeviceScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      this.activity.waitLayout.setVisibility(View.GONE);
      this.activity.scanButton.setVisibility(View.VISIBLE);
   }
}
