package com.calvanex.api.ui;

import android.view.View;

import com.calvanex.api.MatchedDevice;

/**
 * Holds one row's device, so a click unmatches that device even if the row moves.
 */
final class DeviceRowActionListener implements View.OnClickListener
{

    DeviceRowActionListener( OPD_DeviceMatchActivity activity, MatchedDevice row) {
        super();
        this.row = row;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OPD_DeviceMatchActivity.removeDevice(this.activity, this.row);
    }
    
    private final MatchedDevice row;
    final OPD_DeviceMatchActivity activity;
}
