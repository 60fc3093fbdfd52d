/*
 * On click, if a fixed package is already installed, it sends game info and finishes the activity.
 * Otherwise it starts an ApkDownloadThread and keeps the activity open for the progress and
 * install messages.
 */
package com.evsanix.appshare.newActivites;

import android.view.View;

import com.global.util.AppUtils;

final class TvAppInstallClickListener implements View.OnClickListener {
	
	TvAppInstallClickListener(MyGamesMenuActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (AppUtils.isPackageInstalled(activity, "com.jalromex.android.tv")) {
			AppUtils.sendGameInfo(activity, activity.packageName);
			activity.finish();
		} else {
			(new ApkDownloadThread(this)).start();
			return;
		}
	}

	final MyGamesMenuActivity activity;
}
