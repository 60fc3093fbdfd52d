/*
 * On touch-down of a download menu button, highlights that button through setButtonImages with its
 * 1-based index. Touch input then shows the same focus images as key focus. Other touch actions
 * change nothing.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.view.MotionEvent;
import android.view.View;

import com.jalromex.android.tv.R;

final class DownloadMenuTouchListener implements View.OnTouchListener {
	final DownloadMenuActivity activity;
	DownloadMenuTouchListener(DownloadMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.download_menu1:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				activity.setButtonImages(1);
			break;
		case R.id.download_menu2:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				activity.setButtonImages(2);
			break;
		case R.id.download_menu3:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				activity.setButtonImages(3);
			break;
		}
		// Returning false leaves the event unconsumed, so the click listener still runs.
		return false;
	}
}
