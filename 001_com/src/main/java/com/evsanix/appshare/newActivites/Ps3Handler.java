package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

final class Ps3Handler extends Handler {

	Ps3Handler(MainPs3Activity mainps3activity) {
		super();
		hostActivity = mainps3activity;
	}

	public final void handleMessage(Message message) {
		// Code 1 shows the success page and 2 the fail page; other codes are ignored.
		switch (message.what) {
		case 1:
			hostActivity.showSuccess();
			break;
		case 2:
			hostActivity.showFailure();
			break;
		default:
		}
	}

	final MainPs3Activity hostActivity;
}
