/*
 * Focus listener for the main menu's buttons. It switches on the download menu ids with an empty
 * body for each case, so a focus change alters no state.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.view.View;

import com.jalromex.android.tv.R;

final class MainMenuFocusListener implements View.OnFocusChangeListener {
	final MainMenuActivity activity;
	MainMenuFocusListener(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.download_menu1:
			if(hasFocus){
			}
			break;
		case R.id.download_menu2:
			if(hasFocus){
			}
			break;
		case R.id.download_menu3:
			if(hasFocus){
			}
			break;
		}
	}
}
