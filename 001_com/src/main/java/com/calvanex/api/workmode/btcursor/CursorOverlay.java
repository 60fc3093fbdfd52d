package com.calvanex.api.workmode.btcursor;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Process-wide holder of the cursor window and the last position it was moved to.
 */
public class CursorOverlay {

    private CursorOverlay( Context context ) {
        super();
        this.context = context;
    }

    public final static CursorOverlay getInstance( Context context ) {
        if ( sharedInstance == null ) {
            synchronized ( CursorOverlay.class ) {
                // The first context passed in is kept; contexts from later calls are ignored.
                sharedInstance = new CursorOverlay( context );
            }
        }

        return sharedInstance;
    }

    // Without a view the cursor work mode is started again and the call is skipped.
    private boolean checkView( CursorView view )
    {
        boolean ready = true;
        if ( view == null )
        {
            CursorWorkMode mode = CursorWorkMode.getInstance( this.context );
            mode.start();
            ready = false;
        }

        return ready;
    }

    private CursorView cursorView;

    private Context context;
    /**
     * Read only when a CursorView is built, so a change does not recolour an existing cursor.
     */
    public static int colorMode = 0;

    float posX;
    float posY;

    private static CursorOverlay sharedInstance = null;

    /**
     * The cursor bitmap is twice this size on each side, e.g. 40 gives 80x80.
     */
    public static float cursorSize = 40f;

    public final void show() {
        this.cursorView = new CursorView( this, this.context );
        WindowManager.LayoutParams param = new WindowManager.LayoutParams( -1, -1, 2038, 280, -3 );
        param.gravity = Gravity.TOP | Gravity.LEFT;
        param.setTitle( "Cursor" );
        WindowManager cursorR = (WindowManager)this.context.getSystemService( "window" );
        cursorR.addView( this.cursorView, param );
    }

    public final void moveTo(float x, float y)
    {
        if(this.checkView(this.cursorView))
        {
            this.cursorView.setPosition(x, y);
            this.cursorView.postInvalidate();
            // posX and posY are what ClickInjector reads. They change only after a move reaches a
            // view.
            this.posX = x;
            this.posY = y;
        }
    }

    public final void setVisible(boolean visible)
    {
        if(this.checkView(this.cursorView))
        {
            CursorView view = this.cursorView;
            ((CursorView)view).setVisible(visible);
            this.cursorView.postInvalidate();
        }
    }

    public final void click()
    {
        // Clicks are ignored while the cursor is hidden.
        if(this.checkView(this.cursorView) && this.cursorView.isVisible())
        {
            ClickInjector injector = new ClickInjector(this);
            injector.start();
        }
    }
}
