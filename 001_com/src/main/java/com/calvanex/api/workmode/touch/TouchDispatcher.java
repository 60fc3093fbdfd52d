package com.calvanex.api.workmode.touch;

import com.calvanex.api.CalvanexManager;
import com.calvanex.api.DeviceInputListener;
import com.calvanex.api.workmode.WorkMode;

/**
 * Routes each event to the listener registered for its device id. Events for devices without a
 * listener are dropped. Reports mode 1.
 */
public final class TouchDispatcher implements WorkMode
{
    public static TouchDispatcher instance = null;

    public TouchDispatcher() {
        super();
    }

    /**
     * Creates the single instance on first call.
     */
    public final static TouchDispatcher getInstance() {
        if (TouchDispatcher.instance == null) {
            TouchDispatcher.instance = new TouchDispatcher();
        }

        return TouchDispatcher.instance;
    }

    @Override
    public final void onKeyEvent( int deviceId, int keyCode, int action, long time )
    {
        DeviceInputListener listener = CalvanexManager.getInstance().getDeviceListener( deviceId );
        if ( listener != null )
        {
            listener.onKeyEvent( deviceId, keyCode, action, time );
        }

    }

    @Override
    public final void onMotionEvent( int deviceId, int type, float[] values, long time )
    {
        DeviceInputListener listener = CalvanexManager.getInstance().getDeviceListener( deviceId );
        if ( listener != null )
        {
            listener.onMotionEvent( deviceId, type, values, time );
        }
    }

    @Override
    public final void start()
    {
    }

    @Override
    public final void stop()
    {
    }

    @Override
    public final int getMode()
    {
        return 1;
    }


}
