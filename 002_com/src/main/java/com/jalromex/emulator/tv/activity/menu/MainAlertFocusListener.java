/*
 * Focus listener for the alert's button. Its callback only reads the view id and changes no state.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.view.View;

final class MainAlertFocusListener implements View.OnFocusChangeListener {
	final MainAlertActivity activity;
	MainAlertFocusListener(MainAlertActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		v.getId();
	}
}
