package com.evsanix.appshare.newActivites;

import android.view.View;
import android.widget.AdapterView;

import com.evsanix.appshare.newActivites.util.SettingModel;
import com.global.cache.AppShareDbHelper;

final class ListItemDeleteListener implements android.widget.AdapterView.OnItemClickListener {

	ListItemDeleteListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		SettingModel settingmodel = (SettingModel) hostActivity.connectItems
				.get(i);
		AppShareDbHelper appsharedbhelper = new AppShareDbHelper(
				hostActivity);
		// info holds the address for these items. Database rows go first, then the entry is
		// removed as an object, not by position.
		appsharedbhelper.deleteHandlersByAddress(settingmodel.info);
		hostActivity.connectItems.remove(settingmodel);
		hostActivity.connectAdapter.notifyDataSetChanged();
	}

	final MainSettingActivity hostActivity;
}
