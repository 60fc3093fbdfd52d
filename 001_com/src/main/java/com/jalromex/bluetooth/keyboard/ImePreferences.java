package com.jalromex.bluetooth.keyboard;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.jalromex.calvanex.bluetoothconn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The input method's settings screen, opened from the system's input settings: each player's pad
 * (a paired one, or "<scan>" to pick one in DeviceScanActivity) and key mapping, the key press
 * delay, making this device discoverable, the input method picker and the website.
 */
public class ImePreferences extends PreferenceActivity {
	Preference[] playerPreferences;
	Preference[] mappingPreferences;
	CheckBoxPreference discoverablePreference;
	/**
	 * Pad name to address, for the names the player lists offer.
	 */
	final Map<String, String> deviceAddresses = new HashMap<String, String>();
	ImeSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new ImeSettings(this);
		addPreferencesFromResource(R.xml.ime_preferences);
		playerPreferences = new Preference[] {findPreference("player0"), findPreference("player1")};
		mappingPreferences = new Preference[] {findPreference("mapping0"), findPreference("mapping1")};
		for (int i = 0; i < playerPreferences.length; i++) {
			playerPreferences[i].setOnPreferenceChangeListener(new DeviceSelectListener(this));
			mappingPreferences[i].setOnPreferenceChangeListener(new ValueChangeListener(this));
		}
		findPreference("pressdelay").setOnPreferenceChangeListener(new NumberChangeListener(this));
		discoverablePreference = (CheckBoxPreference) findPreference("discoverable");
		discoverablePreference.setOnPreferenceClickListener(new DiscoverableClickListener(this));
		findPreference("inputmethod").setOnPreferenceClickListener(new InputMethodPickerListener(this));
		findPreference("website").setOnPreferenceClickListener(new WebsiteClickListener(this));
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			for (BluetoothDevice device : adapter.getBondedDevices()) {
				deviceAddresses.put(device.getName(), device.getAddress());
			}
		}
		fillDeviceLists();
	}

	private void fillDeviceLists() {
		String[] names = deviceAddresses.keySet().toArray(new String[deviceAddresses.size() + 1]);
		names[names.length - 1] = "<scan>";
		for (Preference preference : playerPreferences) {
			((ListPreference) preference).setEntries(names);
			((ListPreference) preference).setEntryValues(names);
		}
	}

	/**
	 * The pad DeviceScanActivity returns becomes the player's.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			BluetoothDevice device = data.getParcelableExtra("device");
			int player = data.getIntExtra("controller", 0);
			deviceAddresses.put(device.getName(), device.getAddress());
			fillDeviceLists();
			((ListPreference) playerPreferences[player]).setValue(device.getName());
			settings.setDevice(device.getAddress(), device.getName(), player);
		}
	}
}
