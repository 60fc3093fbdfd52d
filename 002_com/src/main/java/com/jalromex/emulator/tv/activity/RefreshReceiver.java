/*
 * Reloads the game detail data whenever its broadcast arrives, whatever the intent holds.
 */
package com.jalromex.emulator.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//刷新游戏简介页面
final class RefreshReceiver extends BroadcastReceiver {
	final GameInfoActivity activity;

	RefreshReceiver(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		this.activity.reloadDetails();
	}

}
