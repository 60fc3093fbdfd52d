/*
 * Handler bound to the supplied looper. On message 0 it builds a new ManualDeviceAdapter over the
 * activity's current devices list and attaches it to the device list view, so each update replaces
 * the whole list.
 */
package com.evsanix.appshare.newActivites;

import android.os.Looper;
import android.os.Message;

final class ManualConnectHandler extends android.os.Handler {
	
	ManualConnectHandler(ManualConnectActivity manualconnectactivity, Looper looper) {
		super(looper);
		activity = manualconnectactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0:
			activity.deviceAdapter = new ManualDeviceAdapter(activity, activity, activity.devices);
			activity.deviceListView.setAdapter(activity.deviceAdapter);
			activity.deviceAdapter.notifyDataSetChanged();
			break;
		
		}
	}

	final ManualConnectActivity activity;
}
