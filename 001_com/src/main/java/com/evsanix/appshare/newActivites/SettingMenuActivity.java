package com.evsanix.appshare.newActivites;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.deviceconnector.DeviceManager;
import com.jalromex.deviceconnector.WifiConnectService;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.evsanix.appshare.newActivites.util.SettingModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Choice list of one settings row (extra Bundle "bundle", the row's SettingModel as "setmodel"):
 * its choices are the row's comma-separated multyCheckValue, the stored ones are checked, and each
 * tap stores the checked ones under the row's key.
 */
public class SettingMenuActivity extends BaseActivity {
	String[] values;
	SettingModel setting;
	List selected = new ArrayList();
	SettingListAdapter adapter;
	Handler handler = new FinishHandler(this);

	/**
	 * Stores the checked choices in the row's order, comma separated, in "handleSetting".
	 */
	static void saveSelection(SettingMenuActivity activity) {
		StringBuilder value = new StringBuilder();
		for (String item : activity.values) {
			if (activity.selected.contains(item)) {
				value.append(value.length() > 0 ? "," : "").append(item);
			}
		}
		activity.getSharedPreferences("handleSetting", MODE_MULTI_PROCESS).edit()
				.putString(activity.setting.key, value.toString()).commit();
	}

	/**
	 * The Wi-Fi pad service runs while Wi-Fi is one of the chosen ways to connect.
	 */
	final void syncWifiService() {
		boolean wifi = HandleSettings.getSetting(this, "isConnectStyle").contains(getString(R.string.wifi));
		if (wifi && DeviceManager.wifiService == null) {
			DeviceManager.wifiService = new WifiConnectService();
			DeviceManager.wifiService.start();
		} else if (!wifi && DeviceManager.wifiService != null) {
			DeviceManager.wifiService.stop();
			DeviceManager.wifiService = null;
		}
	}

	@Override
	public final void setupContent() {
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setting = (SettingModel) getIntent().getBundleExtra("bundle").getSerializable("setmodel");
		values = setting.multyCheckValue.split(",");
		String stored = HandleSettings.getSetting(this, setting.key);
		if (stored.length() > 0) {
			selected.addAll(Arrays.asList(stored.split(",")));
		}
		ArrayList items = new ArrayList();
		for (String value : values) {
			SettingModel item = new SettingModel();
			item.name = value;
			items.add(item);
		}
		middleLayout.removeAllViews();
		View rootView = getLayoutInflater().inflate(R.layout.activity_setting_page, null);
		middleLayout.addView(rootView);
		ListView listView = (ListView) rootView.findViewById(R.id.setting_listview);
		adapter = new SettingListAdapter(this, this, items, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));
		showTitle(setting.name);
		hideMenu();
	}
}
