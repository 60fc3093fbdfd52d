package com.evsanix.appshare.newActivites;

import android.view.View;

final class PageZeroClickListener implements android.view.View.OnClickListener {

	PageZeroClickListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onClick(View view) {
		hostActivity.viewPager.setCurrentItem(0);
		hostActivity.upMoreIcon.setVisibility(View.INVISIBLE);
		// Page 0 starts with the down hint shown and the up hint
		// hidden.
		hostActivity.downMoreIcon.setVisibility(View.VISIBLE);
	}

	final MainSettingActivity hostActivity;
}
