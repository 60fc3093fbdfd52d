/*
 * Handles a tap on a settings menu row. It updates the selected values, saves them, redraws the
 * list and then syncs the wifi service.
 */
package com.evsanix.appshare.newActivites;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final SettingMenuActivity activity;
	
	MenuItemClickListener(SettingMenuActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
		String item = activity.values[pos];
		// Check types 1 and 4 act as a single choice and replace the whole selection. Every other
		// type toggles the tapped value in or out.
		if ((activity.setting.checkType == 1) || (activity.setting.checkType == 4)) {
			activity.selected.clear();
			activity.selected.add(item);
		} else if (activity.selected.contains(item)) {
			activity.selected.remove(item);
		} else {
			activity.selected.add(item);
		}

		SettingMenuActivity.saveSelection(activity);
		activity.adapter.notifyDataSetChanged();
		activity.syncWifiService();
	}
}
