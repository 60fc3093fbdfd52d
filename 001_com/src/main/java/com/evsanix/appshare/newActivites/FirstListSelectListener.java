package com.evsanix.appshare.newActivites;

import android.view.View;
import android.widget.AdapterView;

import com.evsanix.appshare.newActivites.util.SettingModel;

final class FirstListSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

	FirstListSelectListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i,
			long l) {
		// Position i indexes commonItems directly, so the adapter must list items in the same
		// order. When nothing is selected, a single space is shown.
		MainSettingActivity
				.setExplainText(
						hostActivity,
						((SettingModel) hostActivity.commonItems.get(i)).info);
	}

	public final void onNothingSelected(AdapterView adapterview) {
		MainSettingActivity.setExplainText(hostActivity, " ");
	}

	final MainSettingActivity hostActivity;
}
