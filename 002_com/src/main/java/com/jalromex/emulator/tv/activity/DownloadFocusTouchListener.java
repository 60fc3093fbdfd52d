/*
 * Gives touch feedback on the download screen: a press sets the touched view's parent background
 * to focus, and a release sets it back to focus_white.
 */
package com.jalromex.emulator.tv.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalromex.android.tv.R;

final class DownloadFocusTouchListener implements android.view.View.OnTouchListener {

	final MainDownloadActivity activity;

	DownloadFocusTouchListener(MainDownloadActivity download)
	{
		activity = download;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Moves keep the current background.
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
			((View)view.getParent()).setBackgroundResource(R.drawable.focus);
		else
		if (motionevent.getAction() != MotionEvent.ACTION_MOVE && motionevent.getAction() == MotionEvent.ACTION_UP)
			((View)view.getParent()).setBackgroundResource(R.drawable.focus_white);
		// Returns false so the touch is not consumed and the view's click handling still receives
		// the gesture.
		return false;
	}
}
