/*
 * Mirrors the focus highlighting for touch input on the five games menu tiles. Pressing a tile
 * paints it with the focus drawable and the other four with focus_white, and releasing resets the
 * touched view to focus_white. Matching is by view id, so ids outside the five are ignored.
 */
package com.evsanix.appshare.newActivites;

import android.view.MotionEvent;
import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;

final class MyGamesTouchListener implements View.OnTouchListener {
	
	MyGamesTouchListener(MyGamesMenuActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		switch (view.getId()) {
		default:
			break;

		// For example, pressing the view with id mygame_menu_1 highlights menuLayout1 and clears
		// the hd tile and tiles 2 to 4; lifting the finger then resets the touched view.
		case R.id.mygame_menu_1:
			// Only ACTION_DOWN and ACTION_UP change backgrounds; move and cancel events leave them
			// as they are.
			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus_white);
			} else if (motionevent.getAction() == MotionEvent.ACTION_UP)
				view.setBackgroundResource(R.drawable.focus_white);
			break;

		case R.id.mygame_menu_2:
			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus_white);
			} else if (motionevent.getAction() == MotionEvent.ACTION_UP)
				view.setBackgroundResource(R.drawable.focus_white);
			break;

		case R.id.mygame_menu_3:
			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus_white);
			} else if (motionevent.getAction() == MotionEvent.ACTION_UP)
				view.setBackgroundResource(R.drawable.focus_white);
			break;

		case R.id.mygame_menu_4:
			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus);
			} else if (motionevent.getAction() == MotionEvent.ACTION_UP)
				view.setBackgroundResource(R.drawable.focus_white);
			break;

		// The hd tile follows the same press and release pattern as the numbered tiles.
		case R.id.mygame_menu_hd:
			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus_white);
			} else if (motionevent.getAction() == MotionEvent.ACTION_UP)
				view.setBackgroundResource(R.drawable.focus_white);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling, including
		// click and focus-on-touch behaviour, still runs after this highlight.
		return false;
	}

	final MyGamesMenuActivity activity;
}
