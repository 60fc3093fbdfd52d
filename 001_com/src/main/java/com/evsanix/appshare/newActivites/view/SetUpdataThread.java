/*
 * Runs the first update check off the main thread when SetUpdataActivity opens. It passes 0 as the
 * fourth argument of UpdateManager.checkForUpdate, along with the activity's handler, the
 * installed version, the app type and the files directory.
 */
package com.evsanix.appshare.newActivites.view;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.netprovider.UpdateManager;
import com.global.util.AppUtils;

final class SetUpdataThread extends Thread {
	final SetUpdataActivity activity;

	SetUpdataThread(SetUpdataActivity setupdataactivity) {
		activity = setupdataactivity;
	}

	public final void run() {
		UpdateManager.checkForUpdate(activity, activity.handler,
				AppUtils.getBluetoothConnVersion(activity), 0, activity
						.getResources().getString(R.string.app_type),
				activity.getFilesDir() + "/");
	}
}
