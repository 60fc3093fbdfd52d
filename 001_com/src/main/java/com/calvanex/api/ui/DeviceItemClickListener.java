package com.calvanex.api.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calvanex.api.MatchedDevice;
import com.calvanex.api.CalvanexManager;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener
{

    DeviceItemClickListener( OPD_DeviceMatchActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes activity.devices directly, so the list view must show that same
        // list in the same order.
        MatchedDevice device = (MatchedDevice) this.activity.devices.get(position);
        CalvanexManager.getInstance().sendCommand(device.id, 11);
    }
    
    final OPD_DeviceMatchActivity activity;
}
