package com.jalromex.api.mpd.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.jalromex.calvanex.bluetoothconn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of one pad button (extra "button"): its name, its value and the keys it sends, each a
 * key code with a meta state; reset brings back the defaults. The listeners hand each change to
 * receiver, which saves it and broadcasts it back here.
 */
public class ButtonConfiguration extends PreferenceActivity {
	String buttonName;
	ButtonSettings receiver;
	final Map<Preference, Integer> preferenceMap = new HashMap<Preference, Integer>();
	private BroadcastReceiver configReceiver = new ButtonConfigReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buttonName = getIntent().getStringExtra("button");
		receiver = new ButtonSettings(this, buttonName);
		addPreferencesFromResource(R.xml.button_configuration);
		findPreference("name").setOnPreferenceChangeListener(new ButtonNameChangeListener(this));
		findPreference("value").setOnPreferenceChangeListener(new ButtonValueChangeListener(this));
		findPreference("reset").setOnPreferenceClickListener(new ButtonResetClickListener(this));
		for (int key = 0; key < 2; key++) {
			Preference preference = findPreference("key" + key);
			preferenceMap.put(preference, key);
			preference.setOnPreferenceChangeListener(new MetaKeyChangeListener(this));
		}
		registerReceiver(configReceiver, new IntentFilter(ButtonSettings.ACTION_CHANGED));
		refresh();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(configReceiver);
		super.onDestroy();
	}

	/**
	 * Shows the saved settings in the summaries.
	 */
	void refresh() {
		findPreference("name").setSummary(receiver.getButtonName());
		findPreference("value").setSummary(receiver.getButtonValue());
		for (Map.Entry<Preference, Integer> entry : preferenceMap.entrySet()) {
			int key = entry.getValue();
			entry.getKey().setSummary("key " + receiver.getKeyCode(key, buttonName) + ", meta " + receiver.getMetaState(key, buttonName));
		}
	}
}
