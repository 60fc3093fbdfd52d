package com.evsanix.appshare.newActivites;

import android.view.View;

final class PageTwoClickListener implements android.view.View.OnClickListener {

	PageTwoClickListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onClick(View view) {
		hostActivity.viewPager.setCurrentItem(2);
		// Both scroll hints are hidden on this page.
		hostActivity.upMoreIcon.setVisibility(View.INVISIBLE);
		hostActivity.downMoreIcon.setVisibility(View.INVISIBLE);
	}

	final MainSettingActivity hostActivity;
}
