package com.evsanix.appshare.newActivites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.evsanix.appshare.newActivites.util.SettingModel;
import com.evsanix.appshare.newActivites.util.StorageHelper;
import com.global.util.DeviceUtils;

final class SdCardItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	SdCardItemClickListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Without root, only a short toast appears; listPosition and the items stay unchanged.
		if (!DeviceUtils.isRooted()) {
			Toast.makeText(hostActivity, hostActivity.getString(R.string.need_root), Toast.LENGTH_SHORT).show();
			return;
		}
		hostActivity.listPosition = i;
		SettingModel settingmodel = (SettingModel) hostActivity.superItems.get(i);
		//第 2 项：SD 卡挂载
		if (i == 2) {
			boolean supported = HandleSettings.getBooleanSetting(hostActivity,
					"isSupportSDcard");
			// When SD card support is on, item 2 can only switch it off here; switching on goes
			// through SettingMountActivity.
			if (supported) {
				(new StorageHelper(hostActivity)).unmountAndroidAsync();
				MainSettingActivity.saveBoolean(hostActivity,
						settingmodel.key, false);
				SettingModel selectedModel = (SettingModel) hostActivity.superItems
						.get(i);
				selectedModel.isOn = false;
				hostActivity.superAdapter.notifyDataSetChanged();
			} else {
				Intent intent = new Intent(hostActivity,
						SettingMountActivity.class);
				hostActivity.startActivity(intent);
			}
		} else {
			SettingModel selectedModel = (SettingModel) hostActivity.superItems
					.get(i);
			boolean newState;
			// settingmodel and selectedModel are the same item, so saveBoolean receives the
			// flipped state.
			if (!settingmodel.isOn)
				newState = true;
			else
				newState = false;
			selectedModel.isOn = newState;
			hostActivity.superAdapter.notifyDataSetChanged();
			MainSettingActivity
			.saveBoolean(
					hostActivity,
					settingmodel.key,
					((SettingModel) hostActivity.superItems.get(i)).isOn);
		}
	}

	final MainSettingActivity hostActivity;
}
