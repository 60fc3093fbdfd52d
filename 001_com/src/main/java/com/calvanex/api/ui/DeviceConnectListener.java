package com.calvanex.api.ui;

import com.calvanex.api.MatchedDevice;
import com.calvanex.api.OnDevicesConnectedListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reloads the match screen's device list each time connected devices are reported.
 */
final class DeviceConnectListener implements OnDevicesConnectedListener
{

    DeviceConnectListener( OPD_DeviceMatchActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDevicesConnected( ArrayList devices )
    {
        String summary = " ";
        Iterator iterator = devices.iterator();

        while ( iterator.hasNext() )
        {
            MatchedDevice device = (MatchedDevice)iterator.next();
            // Appends each device as name_address with no separator, e.g. devices a/1 and b/2 give
            // " a_1b_2".
            StringBuilder builder = new StringBuilder(String.valueOf( summary ) );
            builder.append( device.name ).append( "_" ).append( device.address );
            summary = builder.toString();
            // A newly connected pad starts out chosen for the match: it fills a slot.
            if ( !this.activity.connectedDevices.contains( device ) )
            {
                this.activity.connectedDevices.add( device );
                this.activity.deviceMap.put( device.deviceId, device );
            }
        }

        StringBuilder message = new StringBuilder( "\u8fde\u63a5: Connected " );
        message.append( devices.size() ).append( summary );
        String text = message.toString();
        this.activity.refreshMatchedViews();
        this.activity.loadDevices();
    }
    
    final OPD_DeviceMatchActivity activity;
}
