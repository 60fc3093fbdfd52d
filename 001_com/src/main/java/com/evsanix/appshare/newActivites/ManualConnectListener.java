/*
 * Discovery callback that stores the reported device list on the activity and sends message 0 to
 * its updateHandler, which rebuilds the list on that handler's looper.
 */
package com.evsanix.appshare.newActivites;

import com.calvanex.api.OnDevicesDiscoveredListener;

import java.util.ArrayList;

final class ManualConnectListener implements OnDevicesDiscoveredListener {
	
	ManualConnectListener(ManualConnectActivity manualconnectactivity) {
		activity = manualconnectactivity;
	}

	@Override
	public final void onDevicesDiscovered(ArrayList arraylist) {
		activity.devices = arraylist;
		activity.updateHandler.sendEmptyMessage(0);
	}

	final ManualConnectActivity activity;
}
