/*
 * Turns numbered messages into focus moves from the activity's current focus. Message 1 moves
 * focus up, 2 down, 3 left and 4 right; 6 calls onExit and 8 calls resetFocus, while 5, 7 and any
 * other code do nothing.
 */
package com.evsanix.appshare.newActivites.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BaseActivityKeyHandler extends Handler {
	final BaseActivity activity;

	BaseActivityKeyHandler(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			View currentFocus = activity.getCurrentFocus();
			if (currentFocus != null) {
				// moveFocus returns null when no enabled view lies in that direction, and focus
				// then stays where it was.
				View nextFocus = BaseActivity.moveFocus(currentFocus, View.FOCUS_UP);
				if (nextFocus != null) {
					nextFocus.requestFocus();
				}
			}
		} else if (msg.what == 2) {
			View currentFocus = activity.getCurrentFocus();
			if (currentFocus != null) {
				View nextFocus = BaseActivity.moveFocus(currentFocus, View.FOCUS_DOWN);
				if (nextFocus != null) {
					nextFocus.requestFocus();
				}
			}
		} else if (msg.what == 3) {
			// Unlike up and down, left and right pass a possibly null focus straight in; moveFocus
			// returns null for that case.
			BaseActivity.moveFocus(activity.getCurrentFocus(), View.FOCUS_LEFT);
		} else if (msg.what == 4) {
			BaseActivity.moveFocus(activity.getCurrentFocus(), View.FOCUS_RIGHT);
		} else if (msg.what == 5) {
		} else if (msg.what == 6) {
		    activity.onExit();
		} else if (msg.what == 7) {
		} else if (msg.what == 8) {
			BaseActivity.resetFocus();
		}

	}
}
