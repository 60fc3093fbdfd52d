/*
 * Opens the system package installer view for a downloaded APK file. ApkDownloadThread posts it to
 * its handler once the file is written.
 */
package com.evsanix.netprovider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ApkInstallRunnable implements Runnable {
	private final Context context;

	private final File apkFile;

	final ApkDownloadThread downloadThread;

	ApkInstallRunnable(ApkDownloadThread paramApkDownloadThread,
			File paramFile, Context paramContext) {
		this.downloadThread = paramApkDownloadThread;
		this.apkFile = paramFile;
		this.context = paramContext;
	}

	public final void run() {
		Intent localIntent = new Intent("android.intent.action.VIEW");

		// The file URI together with the package-archive MIME type selects the installer activity.
		localIntent.setDataAndType(Uri.fromFile(this.apkFile),
				"application/vnd.android.package-archive");

		this.context.startActivity(localIntent);
	}
}
