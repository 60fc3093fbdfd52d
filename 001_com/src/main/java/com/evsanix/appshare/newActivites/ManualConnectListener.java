package com.evsanix.appshare.newActivites;

import com.calvanex.api.OnDevicesConnectedListener;

import java.util.ArrayList;

final class ManualConnectListener implements OnDevicesConnectedListener {
	
	ManualConnectListener(ManualConnectActivity manualconnectactivity) {
		activity = manualconnectactivity;
	}

	@Override
	public final void onDevicesConnected(ArrayList arraylist) {
		activity.devices = arraylist;
		activity.updateHandler.sendEmptyMessage(0);
	}

	final ManualConnectActivity activity;
}
