package com.evsanix.appshare.newActivites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.evsanix.appshare.newActivites.util.SettingModel;

final class SettingItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	SettingItemClickListener(MainSettingActivity mainsettingactivity) {
		hostActivity = mainsettingactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		SettingModel model = (SettingModel) hostActivity.commonItems.get(i);
		String KEY_TURN = "isTurnConnect";
		Context context = hostActivity;
		hostActivity.listPosition = i;
		//如果点击到输入法处理
		if (i == 0) {
			hostActivity.startActivity(new Intent(hostActivity, SettingIMEActivity.class));
		} else {
			boolean flag;
			//如果点击蓝牙开关处理
			if (i == 1) {
				// Item 1 has no early return once the adapter exists; it falls through to the
				// checkType or toggle branch below.
				if (hostActivity.bluetoothAdapter == null) {
					return;
				}
				if (model.isOn) {
					hostActivity.bluetoothAdapter.disable();
				} else {
					hostActivity.bluetoothAdapter.enable();
				}
			}
			//第 8 项：循环切换 isTurnConnect 的取值
			if (i == 8) {
				String current = HandleSettings.getSetting(context, KEY_TURN);
				// Cycles to the next label and wraps around: with labels A, B, C and current C,
				// the value becomes A. An unknown current value changes nothing.
				for (int j = 0; j < hostActivity.tabLabels.length; j++) {
					if (hostActivity.tabLabels[j].equals(current)) {
						String next;
						if (j == hostActivity.tabLabels.length - 1) {
							next = hostActivity.tabLabels[0];
						} else {
							next = hostActivity.tabLabels[j + 1];
						}
						((SettingModel) hostActivity.commonItems.get(i)).selectValue = next;
						hostActivity.commonAdapter.notifyDataSetChanged();
						SharedPreferences sharedpreferences = context
								.getSharedPreferences("handleSetting",
										Context.MODE_MULTI_PROCESS);
						// Written to the handleSetting file with MODE_MULTI_PROCESS; commit writes
						// synchronously.
						sharedpreferences.edit().putString(KEY_TURN, next)
								.commit();
					}
				}
			} else if (model.checkType != 0) {
				Intent intent = new Intent(hostActivity,
						SettingMenuActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("setmodel", model);
				intent.putExtra("bundle", bundle);
				hostActivity.startActivity(intent);
			} else {
				// model is the same object as commonItems.get(i), so saveBoolean receives the
				// flipped value.
				if (!model.isOn)
					flag = true;
				else
					flag = false;
				((SettingModel) hostActivity.commonItems.get(i)).isOn = flag;
				hostActivity.commonAdapter.notifyDataSetChanged();
				MainSettingActivity
						.saveBoolean(
								hostActivity,
								model.key,
								((SettingModel) hostActivity.commonItems.get(i)).isOn);
			}
		}
	}

	final MainSettingActivity hostActivity;
}
