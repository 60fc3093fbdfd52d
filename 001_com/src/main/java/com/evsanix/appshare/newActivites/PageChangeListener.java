package com.evsanix.appshare.newActivites;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	PageChangeListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onPageSelected(int i) {
		// Stored before updateTabs reads it back; the info line is then reset to a single space.
		hostActivity.selectedPage = i;
		MainSettingActivity.updateTabs(hostActivity,
				hostActivity.selectedPage);
		MainSettingActivity.setExplainText(hostActivity, " ");
	}

	public final void onPageScrolled(int i, float f, int j) {
	}

	public final void onPageScrollStateChanged(int i) {
	}

	final MainSettingActivity hostActivity;
}
