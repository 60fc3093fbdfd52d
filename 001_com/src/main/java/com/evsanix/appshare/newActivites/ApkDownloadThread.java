/*
 * Background thread that prepares an empty target file at the activity's apkPath, fetches a
 * download URL and downloads into that file. It reports to the activity's downloadHandler: message
 * 0 carries progress through ApkDownloadProgressListener, then message 1 follows on success or 2
 * on failure.
 */
package com.evsanix.appshare.newActivites;

import android.os.Message;
import android.text.TextUtils;

import com.evsanix.appshare.newActivites.util.Downloader;
import com.evsanix.appshare.newActivites.util.ShellUtil;

import java.io.File;
import java.io.IOException;

final class ApkDownloadThread extends Thread {
	ApkDownloadThread(TvAppInstallClickListener tvappinstallclicklistener) {
		owner = tvappinstallclicklistener;
	}

	public final void run() {
		File file = new File(owner.activity.apkPath);
		// Deleting first makes the download start from an empty file. If createNewFile fails, the
		// error is only printed and the run continues.
		if (file.exists())
			file.delete();
		try {
			file.createNewFile();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		ShellUtil.execCommands(new String[] { "shell",
				(new StringBuilder("chmod 644 ")).append(owner.activity.apkPath).toString() }, false, true);
		String s = MyGamesMenuActivity.fetchDownloadUrl();
		// With a null or empty URL nothing is downloaded and no message is sent, so the handler
		// never receives a result.
		if (s != null && !s.isEmpty() && !TextUtils.isEmpty(s)) {
			Downloader downloader = new Downloader();
			downloader.setListener(new ApkDownloadProgressListener(this));
			boolean flag = downloader.download(s, file);
			if (flag) {
				Message message = new Message();
				message.what = 1;
				owner.activity.downloadHandler.sendMessage(message);
			} else {
				Message message1 = new Message();
				message1.what = 2;
				owner.activity.downloadHandler.sendMessage(message1);
			}
		}
	}

	final TvAppInstallClickListener owner;
}
