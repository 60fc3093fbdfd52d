package com.jalromex.emulator.tv.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.jalromex.android.tv.R;

/**
 * Keeps exactly one settings row highlighted. Gaining focus frames that row and clears the other
 * two with an empty BitmapDrawable; losing focus changes nothing.
 */
final class SetFocusListener implements View.OnFocusChangeListener {

	final MainSetActivity activity;
	
	SetFocusListener(final MainSetActivity callerActivity) {
		activity = callerActivity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			
		case R.id.setting_version:
			if (hasFocus) {
				activity.versionItem.setBackgroundResource(R.drawable.text_focus_bg);
				activity.aboutItem.setBackgroundDrawable(new BitmapDrawable());
				activity.installItem.setBackgroundDrawable(new BitmapDrawable());
			}
			break;
			
		case R.id.setting_about:
			if (hasFocus) {
				activity.aboutItem.setBackgroundResource(R.drawable.text_focus_bg);
				activity.installItem.setBackgroundDrawable(new BitmapDrawable());
				activity.versionItem.setBackgroundDrawable(new BitmapDrawable());
			}
			break;
			
		case R.id.setting_install:
			if (hasFocus) {
				activity.installItem.setBackgroundResource(R.drawable.text_focus_bg);
				activity.aboutItem.setBackgroundDrawable(new BitmapDrawable());
				activity.versionItem.setBackgroundDrawable(new BitmapDrawable());
			}
			break;
		
		}
	}

}
