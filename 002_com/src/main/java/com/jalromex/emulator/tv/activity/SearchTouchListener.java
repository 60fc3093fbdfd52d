/*
 * Shows the search highlight on the touched view's parent while a finger is down: ACTION_DOWN sets
 * search_focus, ACTION_UP restores search_focus_white, and moves are ignored.
 */
package com.jalromex.emulator.tv.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalromex.android.tv.R;

final class SearchTouchListener implements View.OnTouchListener {

	final MainSearchActivity activity;
	
	SearchTouchListener(final MainSearchActivity callerActivity) {
		activity = callerActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((View)view.getParent()).setBackgroundResource(R.drawable.search_focus);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			((View)view.getParent()).setBackgroundResource(R.drawable.search_focus_white);
		}
		
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}

}
