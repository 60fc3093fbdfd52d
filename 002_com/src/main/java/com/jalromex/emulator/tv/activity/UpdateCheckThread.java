/*
 * Runs UpdateManager.checkUpdate off the UI thread, passing the settings activity, its handler,
 * the app_version and app_type strings and the files directory path ending in a slash.
 */
package com.jalromex.emulator.tv.activity;

import com.jalromex.android.tv.R;
import com.evsanix.netprovider.UpdateManager;

final class UpdateCheckThread extends Thread {

	final SetClickListener listener;

	UpdateCheckThread(final SetClickListener callerListener) {
		listener = callerListener;
	}

	@Override
	public final void run() {
		UpdateManager.checkUpdate(listener.activity, listener.activity.handler, listener.activity
				.getResources().getString(R.string.app_version), listener.activity.getResources().getString(
				R.string.app_type), listener.activity.getFilesDir() + "/");
	}

}
