/*
 * A handler that closes the settings menu screen on any message, whatever its what code.
 */
package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler {
	final SettingMenuActivity activity;
	
	FinishHandler(SettingMenuActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		activity.finish();
	}
}
