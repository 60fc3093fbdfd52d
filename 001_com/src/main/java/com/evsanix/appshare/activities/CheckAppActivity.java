/*
 * Shows the apps returned by AppUtils.getGamepadApps in a list where tapping a row opens the
 * system uninstall screen. installedApps is shared with the adapter and the click listener, which
 * both read it by position. When the activity comes back from being stopped it reloads the list,
 * and once no apps remain it brings MainActivity forward and closes itself.
 */
package com.evsanix.appshare.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.MainActivity;
import com.global.util.AppUtils;

import java.util.List;

public class CheckAppActivity extends Activity {

	private ListView appListView;
	List installedApps;
	AppListAdapter appAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkapp);

		appListView = (ListView) findViewById(R.id.checkapp_listview);
		installedApps = AppUtils.getGamepadApps(this);
		appAdapter = new AppListAdapter(this, this, installedApps);
		appListView.setAdapter(appAdapter);
		appListView.setOnItemClickListener(new UninstallItemClickListener(this));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		installedApps = AppUtils.getGamepadApps(this);
		appAdapter.setApps(installedApps);
		appAdapter.notifyDataSetChanged();
		if (installedApps.size() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			// Reuses a MainActivity already in the task instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
	}

}
