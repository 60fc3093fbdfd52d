/*
 * Handles message 17 by calling the activity's updateLayoutVisibility on this handler's thread,
 * and ignores every other code.
 */
package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

final class ImeHandler extends Handler {

	ImeHandler(SettingIMEActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		default:
			break;

		case 17:
			activity.updateLayoutVisibility();
			break;
		}
	}

	final SettingIMEActivity activity;
}
