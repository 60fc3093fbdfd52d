package com.evsanix.appshare.newActivites;

import android.view.View;

import com.global.AppShareApplication;

final class InstallClickListener implements android.view.View.OnClickListener {

	InstallClickListener(MainMenuActivity mainmenuactivity) {
		hostActivity = mainmenuactivity;
	}

	public final void onClick(View view) {
		// Nothing starts once installed; checking is cleared here and set to true by InstallThread
		// after installing.
		if (!AppShareApplication.installed) {
			hostActivity.installThread = new InstallThread(hostActivity);
			hostActivity.checking = false;
			hostActivity.installThread.start();
		}
	}

	final MainMenuActivity hostActivity;
}
