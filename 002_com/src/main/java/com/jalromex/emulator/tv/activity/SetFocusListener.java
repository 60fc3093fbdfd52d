/*
 * Highlights the focused settings row. When the version, about or install entry gains focus, its
 * layout gets text_focus_bg and the other two layouts get an empty BitmapDrawable, which clears
 * their highlight.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.jalromex.android.tv.R;

final class SetFocusListener implements View.OnFocusChangeListener {

	final MainSetActivity activity;
	
	SetFocusListener(final MainSetActivity callerActivity) {
		activity = callerActivity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			
		case R.id.setting_version:
			// Losing focus changes nothing here; a highlight is cleared only when another row
			// gains focus.
			if (hasFocus) {
				activity.versionLayout.setBackgroundResource(R.drawable.text_focus_bg);
				activity.aboutLayout.setBackgroundDrawable(new BitmapDrawable());
				activity.installLayout.setBackgroundDrawable(new BitmapDrawable());
			}
			break;
			
		case R.id.setting_about:
			if (hasFocus) {
				activity.aboutLayout.setBackgroundResource(R.drawable.text_focus_bg);
				activity.installLayout.setBackgroundDrawable(new BitmapDrawable());
				activity.versionLayout.setBackgroundDrawable(new BitmapDrawable());
			}
			break;
			
		case R.id.setting_install:
			if (hasFocus) {
				activity.installLayout.setBackgroundResource(R.drawable.text_focus_bg);
				activity.aboutLayout.setBackgroundDrawable(new BitmapDrawable());
				activity.versionLayout.setBackgroundDrawable(new BitmapDrawable());
			}
			break;
		
		}
	}

}
