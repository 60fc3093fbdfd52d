package com.evsanix.appshare.newActivites;

import android.view.View;

final class PageOneClickListener implements android.view.View.OnClickListener {

	PageOneClickListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onClick(View view) {
		hostActivity.viewPager.setCurrentItem(1);
		// Both scroll hints are hidden on this page.
		hostActivity.upMoreIcon.setVisibility(View.INVISIBLE);
		hostActivity.downMoreIcon.setVisibility(View.INVISIBLE);
	}

	final MainSettingActivity hostActivity;
}
