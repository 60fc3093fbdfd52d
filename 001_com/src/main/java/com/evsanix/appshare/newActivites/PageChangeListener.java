package com.evsanix.appshare.newActivites;

final class PageChangeListener implements android.support.v4.view.az {

	PageChangeListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void a(int i) {
		// Stored before selectPage reads it back; the info line is then reset to a single space.
		hostActivity.selectedPage = i;
		MainSettingActivity.selectPage(hostActivity,
				hostActivity.selectedPage);
		MainSettingActivity.showInfo(hostActivity, " ");
	}

	public final void a(int i, float f) {
	}

	public final void b(int i) {
	}

	final MainSettingActivity hostActivity;
}
