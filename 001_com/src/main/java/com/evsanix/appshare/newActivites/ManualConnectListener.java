package com.evsanix.appshare.newActivites;

import com.calvanex.api.DeviceListListener;

import java.util.ArrayList;

final class ManualConnectListener implements DeviceListListener {
	
	ManualConnectListener(ManualConnectActivity manualconnectactivity) {
		activity = manualconnectactivity;
	}

	@Override
	public final void onDeviceListChanged(ArrayList arraylist) {
		activity.devices = arraylist;
		activity.updateHandler.sendEmptyMessage(0);
	}

	final ManualConnectActivity activity;
}
