/*
 * Reacts to connectivity changes for DownLoadService and shares its handler and needRestore flag.
 * When a network is present, it puts the games the database lists as downloading back into the
 * queue once, then sends code 7 so the handler starts the next task. When the network is gone, it
 * marks that a restore is needed and sends code 14.
 */
package com.jalromex.emulator.tv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.model.GameInfo;

import java.util.List;

final class ConnectivityReceiver extends BroadcastReceiver {

	DownLoadService service;

	ConnectivityReceiver(DownLoadService service) {
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {

			if (AppUtils.getNetworkType(context) != 0) {

				List<GameInfo> downlist = GameDatabase.getInstance()
						.getDownloadingGames(0);
				// Clearing needRestore makes the restore happen once per outage. Without it, every
				// later connectivity broadcast would enqueue the same records again.
				if (downlist != null && downlist.size() > 0 && service.needRestore) {
					for (GameInfo ii : downlist) {
						AppShareApplication.getInstance().addToQueue(ii);
					}
					service.needRestore = false;
				}

				Handler handler = service.handler;
				Message message = new Message();
				message.what = 7;
				handler.sendEmptyMessage(7);

			} else {
				service.needRestore = true;
				Handler handler = service.handler;
				Message message = new Message();
				message.what = 14;
				handler.sendEmptyMessage(14);
			}
		}
	}
}
