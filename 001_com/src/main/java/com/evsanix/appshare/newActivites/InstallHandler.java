package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

import com.jalromex.calvanex.bluetoothconn.R;
import com.global.AppShareApplication;

final class InstallHandler extends Handler {

	InstallHandler(MainMenuActivity mainmenuactivity) {
		super();
		hostActivity = mainmenuactivity;
	}

	public final void handleMessage(Message message) {
		// Codes 0 (installed) and 2 (failed) show a status and post code 1 after 2.5 s; code 1
		// clears the install state and resets the menu.
		switch (message.what) {
		case 0:
			hostActivity.infoText
					.setText(R.string.main_menu_installedsuccess);
			AppShareApplication.installed = true;
			// The main screen binds the driver on its next resume.
			AppShareApplication.serviceReady = true;
			hostActivity.installHandler.sendEmptyMessageDelayed(1, 2500L);
			break;
		case 2:
			hostActivity.infoText.setText(R.string.main_menu_installedfailed);
			hostActivity.installHandler.sendEmptyMessageDelayed(1, 2500L);
			break;
		case 1:
			hostActivity.checking = false;
			hostActivity.installThread = null;
			hostActivity.resetMenu();
			break;
		default:
		}
	}

	final MainMenuActivity hostActivity;
}
