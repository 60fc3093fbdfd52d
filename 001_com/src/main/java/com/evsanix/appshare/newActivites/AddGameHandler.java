/*
 * Message handler tied to the add-gamepad activity; handleMessage reads the message code but acts
 * on no value of it.
 */
package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

final class AddGameHandler extends Handler {
	final MainAddGamePadActivity activity;

	AddGameHandler(MainAddGamePadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		int what = message.what;
	}
}
