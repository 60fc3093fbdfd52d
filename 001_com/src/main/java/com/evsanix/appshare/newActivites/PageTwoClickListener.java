package com.evsanix.appshare.newActivites;

import android.view.View;

final class PageTwoClickListener implements android.view.View.OnClickListener {

	PageTwoClickListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onClick(View view) {
		hostActivity.viewPager.setCurrentItem(2);
		// Visibility 4 is View.INVISIBLE; both scroll hints are hidden on this page.
		hostActivity.upMoreIcon.setVisibility(4);
		hostActivity.downMoreIcon.setVisibility(4);
	}

	final MainSettingActivity hostActivity;
}
