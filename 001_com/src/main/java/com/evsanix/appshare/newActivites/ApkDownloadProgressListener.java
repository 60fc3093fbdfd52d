/*
 * Forwards download progress from the downloader to the activity's downloadHandler as message 0,
 * with the percentage in arg1, so the bar is updated on the handler's thread.
 */
package com.evsanix.appshare.newActivites;

import android.os.Message;

import com.evsanix.appshare.newActivites.util.DownloadListener;

final class ApkDownloadProgressListener implements DownloadListener {
	
	ApkDownloadProgressListener(ApkDownloadThread apkdownloadthread) {
		thread = apkdownloadthread;
	}

	@Override
	public final void onProgress(int i) {
		Message message = new Message();
		message.arg1 = i;
		message.what = 0;
		thread.owner.activity.downloadHandler.sendMessage(message);
	}

	final ApkDownloadThread thread;
}
