package com.evsanix.appshare.newActivites;

import android.view.View;

final class PageZeroClickListener implements android.view.View.OnClickListener {

	PageZeroClickListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onClick(View view) {
		hostActivity.viewPager.setCurrentItem(0);
		hostActivity.upMoreIcon.setVisibility(4);
		// Visibility 0 is View.VISIBLE; page 0 starts with the down hint shown and the up hint
		// hidden.
		hostActivity.downMoreIcon.setVisibility(0);
	}

	final MainSettingActivity hostActivity;
}
