package com.evsanix.appshare.newActivites;

import android.view.View;

final class PageOneClickListener implements android.view.View.OnClickListener {

	PageOneClickListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onClick(View view) {
		hostActivity.viewPager.setCurrentItem(1);
		// Visibility 4 is View.INVISIBLE; both scroll hints are hidden on this page.
		hostActivity.upMoreIcon.setVisibility(4);
		hostActivity.downMoreIcon.setVisibility(4);
	}

	final MainSettingActivity hostActivity;
}
