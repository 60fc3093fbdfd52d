/*
 * Click listener that starts a device scan on the shared manager singleton whenever its view is
 * clicked.
 */
package com.evsanix.appshare.newActivites;

import android.view.View;

import com.calvanex.api.CalvanexManager;

final class ManualScanClickListener implements View.OnClickListener {
	
	ManualScanClickListener(ManualConnectActivity manualconnectactivity) {
		activity = manualconnectactivity;
	}

	public final void onClick(View view) {
		CalvanexManager.getInstance().startScan();
	}

	final ManualConnectActivity activity;
}
