/*
 * Passes focus gains on the download menu's three buttons to setButtonImages with the 1-based
 * button index, so the focused button shows its focus image. Losing focus changes nothing.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.view.View;

import com.jalromex.android.tv.R;

final class DownloadMenuFocusListener implements View.OnFocusChangeListener {
	final DownloadMenuActivity activity;
	DownloadMenuFocusListener(DownloadMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.download_menu1:
			if(hasFocus)
				activity.setButtonImages(1);
			break;
		case R.id.download_menu2:
			if(hasFocus)
				activity.setButtonImages(2);
			break;
		case R.id.download_menu3:
			if(hasFocus)
				activity.setButtonImages(3);
			break;
		}
	}
}
