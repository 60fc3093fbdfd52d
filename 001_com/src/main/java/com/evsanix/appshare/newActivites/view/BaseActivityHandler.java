/*
 * Toggles the activity's progressView from messages: 119 hides it, 110 shows it, and other codes
 * are ignored. progressView must be set before either message arrives.
 */
package com.evsanix.appshare.newActivites.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	BaseActivityHandler(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 119:
			activity.progressView.setVisibility(View.GONE);
			break;
		case 110:
			activity.progressView.setVisibility(View.VISIBLE);
		}
	}
}
