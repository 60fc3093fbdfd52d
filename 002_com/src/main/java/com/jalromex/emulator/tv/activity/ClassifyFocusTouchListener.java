/*
 * Gives touch feedback on the classify screen: a press sets the touched view's parent background
 * to focus, and a release sets it back to focus_white.
 */
package com.jalromex.emulator.tv.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalromex.android.tv.R;

final class ClassifyFocusTouchListener implements android.view.View.OnTouchListener {

	final MainGameClassifyActivity activity;

	ClassifyFocusTouchListener(MainGameClassifyActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
			((View)view.getParent()).setBackgroundResource(R.drawable.focus);
		else
		if (motionevent.getAction() != MotionEvent.ACTION_MOVE && motionevent.getAction() == MotionEvent.ACTION_UP)
			((View)view.getParent()).setBackgroundResource(R.drawable.focus_white);
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
