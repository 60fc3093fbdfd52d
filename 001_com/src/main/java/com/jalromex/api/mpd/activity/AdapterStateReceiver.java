/*
 * Reacts to Bluetooth adapter state broadcasts on behalf of DeviceScanActivity by reading the
 * adapter state extra, which falls back to 0 when the extra is absent.
 */
package com.jalromex.api.mpd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdapterStateReceiver extends BroadcastReceiver {
   final DeviceScanActivity activity;

   AdapterStateReceiver(DeviceScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
   }
}
