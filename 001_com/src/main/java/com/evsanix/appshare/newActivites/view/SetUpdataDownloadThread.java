/*
 * Calls UpdateManager.checkForUpdate off the main thread with 1 as its fourth argument, where
 * SetUpdataThread passes 0. It also passes the activity, the activity's handler, the installed
 * version, the app type string and the files directory with a trailing slash.
 */
package com.evsanix.appshare.newActivites.view;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.netprovider.UpdateManager;
import com.global.util.AppUtils;

final class SetUpdataDownloadThread extends Thread {
	final SetUpdataDownloadClickListener clickListener;

	public final void run() {
		UpdateManager.checkForUpdate(clickListener.activity,
				clickListener.activity.handler, AppUtils
						.getBluetoothConnVersion(clickListener.activity), 1,
				clickListener.activity.getResources().getString(
						R.string.app_type), clickListener.activity
						.getFilesDir() + "/");
	}

	SetUpdataDownloadThread(
			SetUpdataDownloadClickListener setupdatadownloadclicklistener) {
		clickListener = setupdatadownloadclicklistener;
	}
}
