package com.evsanix.appshare.newActivites;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollVisibilityListener implements android.widget.AbsListView.OnScrollListener {

	ListScrollVisibilityListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		if (hostActivity.selectedPage == 0) {
			// Only page 0 updates the hints. Example: first 7, 5 visible, 12 total: 7 is nonzero,
			// so up shows; 7+5=12, so down hides.
			if (i != 0)
				hostActivity.upMoreIcon.setVisibility(View.VISIBLE);
			else
				hostActivity.upMoreIcon.setVisibility(View.INVISIBLE);
			if (i + j != k)
				hostActivity.downMoreIcon.setVisibility(View.VISIBLE);
			else
				hostActivity.downMoreIcon.setVisibility(View.INVISIBLE);
		}
	}

	public final void onScrollStateChanged(AbsListView abslistview, int i) {
	}

	final MainSettingActivity hostActivity;
}
