package com.calvanex.api.workmode.btcursor;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.calvanex.api.workmode.WorkModeBase;

/**
 * Cursor mode 3. Analog motion moves the overlay cursor and key 4108 clicks at its position.
 */
public final class CursorWorkMode extends WorkModeBase {

    private CursorWorkMode( Context context ) {
        super();
        this.stopped = false;
        this.context = context;
        WindowManager windowManager = (WindowManager)this.context.getSystemService( "window" );
        // Screen size is captured once and bounds the cursor in CursorMoveThread.
        this.screenWidth = windowManager.getDefaultDisplay().getWidth();
        this.screenHeight = windowManager.getDefaultDisplay().getHeight();
        Intent intent = new Intent( this.context, OPD_CursorServices.class );
        // Starting the service creates and shows the overlay.
        this.context.startService( intent );
    }

    public final static CursorWorkMode getInstance( Context context ) {
        if ( CursorWorkMode.instance == null ) {
            CursorWorkMode.instance = new CursorWorkMode( context );
        }

        return CursorWorkMode.instance;
    }

    private void setCursorShown( boolean showCursor ) {
        Intent intent = new Intent( this.context, OPD_CursorServices.class );
        if ( showCursor ) {
            // Recentres the model position with integer division, e.g. width 1081 gives 540.
            this.cursorX = this.screenWidth / 2;
            this.cursorY = this.screenHeight / 2;
            intent.setAction( "com.calvanex.btcursor.show" );
        }
        else {
            intent.setAction( "com.calvanex.btcursor.hide" );
        }

        this.context.startService( intent );
    }

    @Override
    public final void onKeyEvent( int deviceId, int keyCode, int action, long time )
    {
        super.onKeyEvent(deviceId, keyCode, action, time);
        if(4108 == keyCode)
        {
            // Only action 0 sends a click, so one press gives one click.
            if(action == 0)
            {
                Intent intent = new Intent( this.context, OPD_CursorServices.class );
                intent.setAction( "com.calvanex.btcursor.onclick" );
                this.context.startService(intent);
            }
        }

    }

    @Override
    public final void onMotionEvent( int deviceId, int type, float[] values, long time )
    {
        super.onMotionEvent( deviceId, type, values, time );

        float dx = 0f;
        float dy = 0f;
        // Only type 12292 carries motion; any other type counts as zero and stops the cursor.
        if ( 12292 == type ) {
            dx = values[0];
            dy = values[1];
        }

        if ( dx == 0f && dy == 0f ) {
            // Setting stopped ends the running move loop. A thread that is still alive is kept, so
            // the next motion reuses it rather than starting a second one.
            this.stopped = true;
            if ( this.moveThread != null && !this.moveThread.isAlive() ) {
                this.moveThread = null;
            }
        }
        else {
            this.stopped = false;
            // The deltas are static and read by the move thread every tick, so the latest values
            // win.
            CursorWorkMode.deltaX = dx;
            CursorWorkMode.deltaY = dy;
            // Only one move thread runs at a time; later motion just updates the deltas.
            if(this.moveThread == null || !this.moveThread.isAlive())
            {
                this.moveThread = new CursorMoveThread(this);
                this.moveThread.start();
            }
        }
    }

    @Override
    public final void start() {
        this.setCursorShown( true );
    }

    @Override
    public final void stop() {
        this.stopped = true;
        if ( this.moveThread != null ) {
            this.moveThread = null;
        }

        // The hide intent is sent before the service is stopped.
        this.setCursorShown( false );
        Intent intent = new Intent( this.context, OPD_CursorServices.class );
        this.context.stopService( intent );
    }

    @Override
    public final int getMode() {
        return 3;
    }

    public static CursorWorkMode instance = null;

    /**
     * Pixels moved per unit of delta on each 50 ms tick.
     */
    public static int speed = 20;

    float cursorX;
    float cursorY;

    Context context;
    public static float deltaX;
    public static float deltaY;
    
    int screenHeight;
    int screenWidth;
    boolean stopped;
    private Thread moveThread;
}
