package com.calvanex.api.ui;

import android.view.View;

/**
 * Swaps the background of the view's parent, so the parent must be a View.
 */
final class KeyFocusListener implements View.OnFocusChangeListener
{
    KeyFocusListener( OPD_KeyBoardActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            ((View)view.getParent()).setBackgroundResource(this.activity.searchFocusId);
        }
        else
        {
            ((View)view.getParent()).setBackgroundResource(this.activity.searchFocusWhiteId);
        }
    }
    
    final OPD_KeyBoardActivity activity;
}
