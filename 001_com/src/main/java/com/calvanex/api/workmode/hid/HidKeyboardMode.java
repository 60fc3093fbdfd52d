package com.calvanex.api.workmode.hid;

import android.app.Instrumentation;
import android.content.Context;
import android.view.KeyEvent;

import com.calvanex.api.CalvanexManager;
import com.calvanex.api.workmode.WorkMode;
import com.calvanex.api.xml.XmlLoader;

import java.util.HashMap;

/**
 * Replays device keys found in the XML key map as Android key events through Instrumentation.
 * Reports mode 4.
 */
public final class HidKeyboardMode implements WorkMode
{
    public static HidKeyboardMode instance = null;

    public HidKeyboardMode( Context context, String xmlName )
    {
        super();
        this.keyMap = new HashMap();
        this.context = context;
        // The map was created just above and is always empty here, so the loader always starts.
        if ( this.keyMap.size() == 0 )
        {
            XmlLoader loader = new XmlLoader( context, xmlName );
            loader.setListener( new KeyMapListener( this ) );
            loader.start();
        }
    }

    @Override
    public final void onKeyEvent( int deviceId, int keyCode, int action, long downTime )
    {
        if ( this.keyMap != null )
        {
            // Keys that arrive before KeyMapListener installs a map are dropped.
            if ( this.keyMap.size() <= 0 )
            {
                return;
            }

            if ( this.keyMap.containsKey( Integer.valueOf( keyCode ) ) )
            {
                CalvanexManager manager = CalvanexManager.getInstance();
                StringBuilder message = new StringBuilder( "模拟HID事件：" );
                message.append( deviceId ).append( "----" )
                        .append( keyCode ).append( "----" ).append( action ).append( "----" )
                        .append( downTime );
                manager.log( message.toString() );

                Instrumentation instrumentation = new Instrumentation();
                // The device code is swapped for its mapped code; codes not in the map are ignored
                // above.
                keyCode = ( (Integer)this.keyMap.get( Integer.valueOf( keyCode ) ) ).intValue();
                long now = System.currentTimeMillis();
                // Uses the device's down time, the current time as event time, and a repeat count
                // of 0.
                KeyEvent event = new KeyEvent( downTime, now, action, keyCode, 0 );
                // sendKeySync blocks and cannot be called from the main thread.
                instrumentation.sendKeySync( event );
            }

            return;
        }
    }

    @Override
    public final void onMotionEvent( int deviceId, int type, float[] values, long time )
    {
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
        return 4;
    }


    HashMap keyMap;
    private Context context;

}
