/*
 * Changes the connection of a tapped device. State 20 sends code 10, state 22 sends 11, and any
 * other state, such as 21, sends 0; the device address is always passed to the shared manager.
 */
package com.evsanix.appshare.newActivites;

import android.view.View;
import android.widget.AdapterView;

import com.calvanex.api.MatchedDevice;
import com.calvanex.api.CalvanexManager;

final class ManualDeviceClickListener implements AdapterView.OnItemClickListener {
	
	ManualDeviceClickListener(ManualConnectActivity manualconnectactivity) {
		activity = manualconnectactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		MatchedDevice matcheddevice = (MatchedDevice)activity.devices.get(i);
		int j = 0;
		switch (matcheddevice.state) {
		default:
			break;

		case 20: // '\024'
			j = 10;
			break;

		case 22: // '\026'
			j = 11;
			break;
		}
		CalvanexManager.getInstance().changeConnection(matcheddevice.address, j);
	}

	final ManualConnectActivity activity;
}
