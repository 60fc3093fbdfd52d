package com.evsanix.appshare.newActivites;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Discovery broadcasts of the add-pad screen: each pad found is listed once, as name=address.
 * When discovery ends the search dialog closes, and with none found the no-device text shows.
 */
final class BluetoothDiscoveryReceiver extends BroadcastReceiver {
	final MainAddGamePadActivity activity;

	BluetoothDiscoveryReceiver(MainAddGamePadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String entry = device.getName() + "=" + device.getAddress();
			if (activity.foundDevices.indexOf(entry) == -1) {
				activity.foundDevices.add(entry);
				activity.showDeviceList(activity.foundDevices);
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.searching = false;
			activity.scanFinished = true;
			activity.searchDialog.dismiss();
			activity.showDeviceList(activity.foundDevices);
		}
	}
}
