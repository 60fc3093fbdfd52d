/*
 * Result listener that DownloadThread hands to DownLoadUtil. A result of "nospace" opens
 * MainAlertActivity with type 2, the same alert DownloadThread shows when its own space check
 * fails; other results are ignored.
 */
package com.jalromex.emulator.tv.service;

import android.content.Intent;

import com.jalromex.emulator.tv.activity.menu.MainAlertActivity;
import com.jalromex.emulator.tv.common.ResultListener;

final class StorageCallback implements ResultListener {

	DownloadThread thread;
	StorageCallback(DownloadThread thread) {
		this.thread = thread;
	}
	
	public final void onResult(String result) {
		if ("nospace".equals(result)){
        	Intent alertIntent=new Intent(thread.service,MainAlertActivity.class);
        	alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	alertIntent.putExtra("type", 2);
        	thread.service.startActivity(alertIntent);
		}
	}
}
