package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

final class SettingHandler extends Handler {

	SettingHandler(MainSettingActivity mainsettingactivity) {
		super();
		hostActivity = mainsettingactivity;
	}

	public final void handleMessage(Message message) {
		// Only code 0 triggers uploadSettingStates; any other message is dropped without effect.
		switch (message.what) {
		case 0:
			MainSettingActivity.uploadSettingStates(hostActivity);
			break;
		default:
		}
	}

	final MainSettingActivity hostActivity;
}
