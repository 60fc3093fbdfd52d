/*
 * Starts a new device scan on DeviceScanActivity when the scan button is clicked.
 */
package com.jalromex.api.mpd.activity;

import android.view.View;

final class ScanButtonClickListener implements View.OnClickListener {
   final DeviceScanActivity activity;

   ScanButtonClickListener(DeviceScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.startScan();
   }
}
