/*
 * Closes the alert when its mainmenu_menu1 button is clicked. Clicks on other ids do nothing.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.view.View;

import com.jalromex.android.tv.R;

final class MainAlertClickListener implements View.OnClickListener {
	final MainAlertActivity activity;
	MainAlertClickListener(MainAlertActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.mainmenu_menu1:
				activity.finish();
				break;
		}
	}
}
