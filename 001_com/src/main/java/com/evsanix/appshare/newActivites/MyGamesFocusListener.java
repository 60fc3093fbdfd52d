/*
 * Keeps one highlighted tile among the five games menu layouts as focus moves. Gaining focus
 * paints the focused tile with the focus drawable and the other four with focus_white, and losing
 * focus resets only that view. It matches on view id, so it only acts on views with the five
 * mygame_menu ids and ignores all others.
 */
package com.evsanix.appshare.newActivites;

import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;

final class MyGamesFocusListener implements View.OnFocusChangeListener {
	
	MyGamesFocusListener(MyGamesMenuActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View view, boolean flag) {
		switch (view.getId()) {
		default:
			break;

		// Each case names its own tile as focused. For example, focusing the view with id
		// mygame_menu_1 highlights menuLayout1 and sets menuLayoutHd and menuLayout2 to 4 to
		// focus_white.
		case R.id.mygame_menu_1:
			if (flag) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus_white);
			} else {
				// Only the view that lost focus is reset. The tile gaining focus repaints all five
				// in its own callback, so either order of the two callbacks ends with one tile
				// highlighted.
				view.setBackgroundResource(R.drawable.focus_white);
			}
			break;

		case R.id.mygame_menu_2:
			if (flag) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus_white);
			} else {
				view.setBackgroundResource(R.drawable.focus_white);
			}
			break;

		case R.id.mygame_menu_3:
			if (flag) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus_white);
			} else {
				view.setBackgroundResource(R.drawable.focus_white);
			}
			break;

		case R.id.mygame_menu_4:
			if (flag) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus);
			} else {
				view.setBackgroundResource(R.drawable.focus_white);
			}
			break;

		// The hd tile follows the same pattern, with the four numbered tiles set to focus_white.
		case R.id.mygame_menu_hd:
			if (flag) {
				activity.menuLayoutHd.setBackgroundResource(R.drawable.focus);
				activity.menuLayout1.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout2.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout3.setBackgroundResource(R.drawable.focus_white);
				activity.menuLayout4.setBackgroundResource(R.drawable.focus_white);
			} else {
				view.setBackgroundResource(R.drawable.focus_white);
			}
			break;
		}
	}

	final MyGamesMenuActivity activity;
}
