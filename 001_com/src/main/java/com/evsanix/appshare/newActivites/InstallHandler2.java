/*
 * Drives the download-and-install flow on the handler's thread. Code 0 updates the progress bar, 1
 * installs the downloaded APK, 2 reports a download failure, and 3 reports an install failure and
 * deletes the file.
 */
package com.evsanix.appshare.newActivites;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evsanix.appshare.newActivites.util.ApkInstaller;
import com.evsanix.appshare.newActivites.util.ShellUtil;
import com.global.util.AppUtils;

import java.io.File;

final class InstallHandler2 extends Handler {
	InstallHandler2(MyGamesMenuActivity mygamesmenuactivity) {
		activity = mygamesmenuactivity;
	}

	public final void handleMessage(Message message) {
		int i;
		i = 0;
		switch (message.what) {
		default:
			break;
		case 0:
			activity.progressBar.setProgress(message.arg1);
			if (message.arg1 == 100)
				activity.progressBar.setVisibility(View.GONE);
			break;

		case 1:
			Context context = activity;
			String s = activity.apkPath;
			int result;
			// silent install for system apps or rooted devices, otherwise the system installer is opened
			if (!ApkInstaller.isSystemApp(context)) {
				boolean rooted;
				// A zero result from the echo probe counts as root access.
				if (ShellUtil.execCommand("echo root", true, false).result == 0) {
					rooted = true;
				} else {
					rooted = false;
				}
				if (!rooted) {
					Intent intent1 = new Intent("android.intent.action.VIEW");
					File file2 = new File(s);
					// The installer is opened only for an existing, non-empty regular file;
					// otherwise i stays 0 and the result becomes -3. For example, a zero-length
					// download gives -3, which then leads to message 3.
					if ((file2.length() > 0L) && file2.exists() && file2.isFile()) {
						intent1.setDataAndType(Uri.parse((new StringBuilder("file://")).append(s).toString()),
								"application/vnd.android.package-archive");
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
						i = 1;
					}
					result = i != 0 ? 1 : -3;
				} else {
					result = ApkInstaller.installApk(context, s);
				}
			} else {
				result = ApkInstaller.installApk(context, s);
			}

			// On the non-root path, 1 only means the system installer was opened, not that
			// installation finished. Result 1 launches a fixed package and finishes the activity.
			// Any other result is routed back through message 3, so the toast and the file
			// deletion run.
			if (result == 1) {
				AppUtils.launchApp(activity.getApplicationContext(), "com.jalromex.android.tv");
				activity.finish();
			} else {
				activity.downloadHandler.sendEmptyMessage(3);
			}
			break;

		case 2: // '\002'
			AppUtils.showToast(activity, "\u4E0B\u8F7D\u5931\u8D25");
			break;

		case 3: // '\003'
			AppUtils.showToast(activity, "\u5B89\u88C5\u5931\u8D25\uff0c\u8BF7\u91CD\u65B0\u4E0B\u8F7D\uff01");
			File file = new File(activity.apkPath);
			file.delete();
			break;
		}
	}

	final MyGamesMenuActivity activity;
}
