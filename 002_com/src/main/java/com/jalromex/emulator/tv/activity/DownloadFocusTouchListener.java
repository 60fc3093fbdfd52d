package com.jalromex.emulator.tv.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalromex.android.tv.R;

/**
 * Highlights the parent of a touched view while the finger is down.
 */
final class DownloadFocusTouchListener implements android.view.View.OnTouchListener {

	final MainDownloadActivity activity;

	DownloadFocusTouchListener(MainDownloadActivity download)
	{
		activity = download;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP. Moves (2) keep the current background.
		if (motionevent.getAction() == 0)
			((View)view.getParent()).setBackgroundResource(R.drawable.focus);
		else
		if (motionevent.getAction() != 2 && motionevent.getAction() == 1)
			((View)view.getParent()).setBackgroundResource(R.drawable.focus_white);
		// Returning false lets click and focus handling still receive the event.
		return false;
	}
}
