/*
 * Background check, run for the main activity, of whether the device-management service package
 * needs an update against version 1.4.0.4. If AppUtils reports none is needed, it sets the static
 * serviceReady flag and registers the key filter and listeners; if the check throws, it sends 4353
 * to the activity handler. A service still not ready opens the main menu with the coverinstall
 * extra, and a ready one starts an update check unless the network type is 0 or 2.
 */
package com.evsanix.appshare.newActivites;

import android.content.Intent;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.netprovider.UpdateManager;
import com.global.AppShareApplication;
import com.global.util.AppUtils;

final class InstallCheckThread extends Thread {
	final MainActivity activity;

	private InstallCheckThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();

		try {
			if (!AppUtils.needsUpdate(this.activity, "com.calvanex.devicemanagementservice", "1.4.0.4")) {
				AppShareApplication.serviceReady = true;
				MainActivity.registerKeyFilter();
				this.activity.registerCalvaNexListeners();
			}
		} catch (Exception e) {
			this.activity.handler.sendEmptyMessage(4353);
			e.printStackTrace();
		}

		// serviceReady is static, so a true value left by an earlier run skips the menu even when
		// this check threw or found an update needed.
		if (!AppShareApplication.serviceReady) {
			Intent intent = new Intent(this.activity, MainMenuActivity.class);
			intent.putExtra("coverinstall", true);
			this.activity.startActivity(intent);
		} else if (AppUtils.getNetworkType(this.activity.context) != 0 && AppUtils.getNetworkType(this.activity.context) != 2) {
			UpdateManager.checkForUpdate(this.activity.context, this.activity.handler, AppUtils.getBluetoothConnVersion(this.activity.context), 1, this.activity.getResources().getString(R.string.app_type), this.activity.getFilesDir() + "/");
		}

	}

	// Lets the activity reach the private constructor.
	InstallCheckThread(MainActivity activity, byte marker) {
		this(activity);
	}
}
