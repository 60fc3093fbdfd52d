package com.calvanex.api.ui;

import android.view.View;

import com.calvanex.api.CalvanexManager;

final class MatchButtonListener implements View.OnClickListener
{

    MatchButtonListener( OPD_DeviceMatchActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        // Clicks are ignored while activity.ready is set.
        if ( !this.activity.ready ) {
            if (CalvanexManager.getInstance().matchDevices( this.activity.deviceMap ) ) {
                String message = "OPD_DeviceMatchActivity() \u5339\u914d\u6210\u529f";
                CalvanexManager.getInstance().log(message);
                this.activity.finish();
            }

            // finish() does not return from here, so markReady still runs after a successful
            // match.
            OPD_DeviceMatchActivity.markReady( this.activity );
        }
    }
    
    final OPD_DeviceMatchActivity activity;
}
