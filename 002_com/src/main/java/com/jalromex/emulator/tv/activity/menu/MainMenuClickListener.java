/*
 * Either button closes the menu. When the menu's type is 1, the click first saves the autoinstall
 * setting through SystemSettings, as 1 for the first button or 2 for the second.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.view.View;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.SystemSettings;

final class MainMenuClickListener implements View.OnClickListener {
	final MainMenuActivity activity;
	MainMenuClickListener(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.mainmenu_menu1:
				if(activity.type == 1)
					SystemSettings.putSetting(activity, "autoinstall", "1");
				activity.finish();
				break;
			case R.id.mainmenu_menu2:
				if(activity.type == 1)
					SystemSettings.putSetting(activity, "autoinstall", "2");
				activity.finish();
				break;
		}
	}
}
