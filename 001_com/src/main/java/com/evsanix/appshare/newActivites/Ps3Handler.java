package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

final class Ps3Handler extends Handler {

	Ps3Handler(MainPs3Activity mainps3activity) {
		super();
		hostActivity = mainps3activity;
	}

	public final void handleMessage(Message message) {
		// Code 1 refreshes the title and 2 shows the error; other codes are ignored.
		switch (message.what) {
		case 1:
			hostActivity.refreshTitle();
			break;
		case 2:
			hostActivity.showError();
			break;
		default:
		}
	}

	final MainPs3Activity hostActivity;
}
