package com.evsanix.appshare.newActivites;

import com.global.AppShareApplication;
import com.global.util.AppUtils;

import java.io.File;
import java.io.IOException;

final class InstallThread extends Thread {

	InstallThread(MainMenuActivity mainmenuactivity) {
		super();
		hostActivity = mainmenuactivity;
	}

	public final void run() {
		super.run();
		MainMenuActivity mainmenuactivity = hostActivity;
		// 应用私有 files 目录，末尾带分隔符
		String s = (new StringBuilder())
				.append(mainmenuactivity.getFilesDir()).append(File.separator)
				.toString();
		// If the copy fails, the thread ends without sending any handler message.
		if (AppUtils.copyAssetToDir(mainmenuactivity,
				"DeviceManagementService.apk", s)) {
			try {
				// Lets processes other than this app read the copied apk from the private files
				// directory.
				Runtime.getRuntime().exec(
						(new StringBuilder()).append("chmod 644 ").append(s)
								.append("DeviceManagementService.apk")
								.toString());
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
			if (AppUtils.getArchiveAppInfo(
					mainmenuactivity,
					(new StringBuilder()).append(s)
							.append("DeviceManagementService.apk").toString()) != null) {
				AppUtils.installApk(
						mainmenuactivity,
						(new StringBuilder()).append(s)
								.append("DeviceManagementService.apk")
								.toString());
				MainMenuActivity.clearCoverInstall(hostActivity);
				hostActivity.checking = true;
			} else {
				hostActivity.installHandler.sendEmptyMessage(2);
				hostActivity.checking = false;
			}
			// Polls once a second. The loop ends the first time needsServiceUpdate() returns false,
			// then reports code 0; an interrupt only prints and keeps polling.
			while (hostActivity.checking) {
				if (!hostActivity.needsServiceUpdate()) {
					hostActivity.checking = false;
					AppShareApplication.installed = true;
					hostActivity.installHandler.sendEmptyMessage(0);
				}
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
			}
		}
	}

	final MainMenuActivity hostActivity;
}
