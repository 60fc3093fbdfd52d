package com.calvanex.api.ui;

import com.calvanex.api.MatchedDevice;
import com.calvanex.api.OnDevicesDiscoveredListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reports discovered devices; unlike the connect listener, it leaves the activity's list
 * untouched.
 */
final class DeviceDiscoverListener implements OnDevicesDiscoveredListener
{

    DeviceDiscoverListener( OPD_DeviceMatchActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDevicesDiscovered( ArrayList devices )
    {
        String summary = " ";
        Iterator iterator = devices.iterator();

        while ( iterator.hasNext() )
        {
            MatchedDevice device = (MatchedDevice)iterator.next();
            // Uses the same summary format as the connect listener: a leading space, then
            // name_address pairs run together.
            StringBuilder builder = new StringBuilder(String.valueOf( summary ) );
            builder.append( device.name ).append( "_" ).append( device.address );
            summary = builder.toString();
        }

        StringBuilder message = new StringBuilder( "\u8fde\u63a5:Discovered " );
        message.append( devices.size() ).append( summary );
        String text = message.toString();
    }
    
    final OPD_DeviceMatchActivity activity;
}
