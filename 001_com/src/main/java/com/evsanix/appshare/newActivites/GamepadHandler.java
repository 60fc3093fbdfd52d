/*
 * Turns gamepad messages into actions on the listener's activity. Codes 1 and 2 move focus up or
 * down, 3 and 4 look up the left or right neighbour, 5 clicks the focused view and 6 rebuilds the
 * screen content.
 */
package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class GamepadHandler extends Handler {
	final GamepadListener listener;

	GamepadHandler(GamepadListener listener) {
		this.listener = listener;
	}

	public final void handleMessage(Message msg) {
		// In developer mode every message is dropped before any focus change.
		if (BaseActivity.developerMode) {
			return;
		}
		if (msg.what == 1) {
			View cView = listener.activity.getCurrentFocus();
			// With no focused view there is nothing to move from, so the message is ignored.
			if (null != cView) {
				View pView = listener.activity.findFocusableView(cView, View.FOCUS_UP);
				if (null != pView) {
					pView.requestFocus();
				}
			}

		} else if (msg.what == 2) {
			View cView = listener.activity.getCurrentFocus();
			if (null != cView) {
				View nView = listener.activity.findFocusableView(cView, View.FOCUS_DOWN);
				if (null != nView) {
					nView.requestFocus();
				}
			}
		} else if (msg.what == 3) {
			listener.activity.findFocusableView(
					listener.activity.getCurrentFocus(), View.FOCUS_LEFT);
		} else if (msg.what == 4) {
			listener.activity.findFocusableView(
					listener.activity.getCurrentFocus(), View.FOCUS_RIGHT);

		} else if (msg.what == 5) {
			// getCurrentFocus is checked before the click so a screen with no focus does not
			// throw.
			if (listener.activity.getCurrentFocus() != null) {
				listener.activity.getCurrentFocus().performClick();
			}
		} else if (msg.what == 6) {
			listener.activity.setupContent();

		} else if (msg.what == 7) {

		} else if (msg.what == 8) {

		}
	}
}
