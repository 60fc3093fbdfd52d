/*
 * Maps state broadcasts for the shown game's package to the detail screen. State 1 shows waiting
 * and state 2 shows preparing. State 3 posts the paused code 5, and state 4 posts code 8, which
 * schedules a reload.
 */
package com.jalromex.emulator.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GameStateReceiver extends BroadcastReceiver {
	final GameInfoActivity activity;

	GameStateReceiver(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onReceive(final Context context, final Intent data) {
		final String packageName = data.getStringExtra("packageName");
		final int currentState = data.getIntExtra("currentState", 0);
		// A broadcast without a package name, or with an unknown state (0 by default), changes
		// nothing.
		if (packageName != null) {
			if (packageName.equals(this.activity.gameItem.packName)) {
				switch (currentState) {
				case 1:
					this.activity.showWaiting();
					break;
				case 2:
					this.activity.showPreparing();
					break;
				case 3:
					this.activity.progressHandler.sendEmptyMessage(5);
					break;
				case 4:
					this.activity.progressHandler.sendEmptyMessage(8);
					break;
				}
			}
		}
	}

}
