package com.calvanex.api.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Highlights the parent on touch down and restores it on touch up. Moves keep the current state.
 */
final class KeyTouchListener implements View.OnTouchListener
{

    KeyTouchListener( OPD_KeyBoardActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch( View view, MotionEvent event ) {
        if(event.getAction()==MotionEvent.ACTION_DOWN )
        {
            ((View)view.getParent()).setBackgroundResource(this.activity.searchFocusId);
        }
        else if(event.getAction()==MotionEvent.ACTION_MOVE)
        {

        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            ((View)view.getParent()).setBackgroundResource(this.activity.searchFocusWhiteId);
        }

        // Returns false so the view still handles the touch and its click and focus listeners
        // still fire.
        return false;
    }
    
    final OPD_KeyBoardActivity activity;
}
