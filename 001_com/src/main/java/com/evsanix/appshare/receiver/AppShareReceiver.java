/*
 * Handles broadcasts by action. The boot-completed action and the market start action schedule
 * ServiceStarterHandler to start the services after a delay. The mount, umount and silent_install
 * actions call StorageHelper or ApkInstaller directly inside onReceive. The receiver keeps the
 * latest context so the handler can use it when its message fires.
 */
package com.evsanix.appshare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.evsanix.appshare.newActivites.util.ApkInstaller;
import com.evsanix.appshare.newActivites.util.StorageHelper;

/**
 * 用于接受广播
 */
public class AppShareReceiver extends BroadcastReceiver{

	/**
	 * The handler reads the context field when a delayed message runs, so onReceive must set that
	 * field before scheduling.
	 */
	private Handler handler = new ServiceStarterHandler(this);
	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			// 90000 ms is 90 seconds after boot. The market start action below waits 5000 ms.
			handler.sendEmptyMessageDelayed(0, 90000);
		} else if (intent.getAction().equals("com.jalromex.gamemarket.start")) {
			handler.sendEmptyMessageDelayed(0, 5000);
		}else if (intent.getAction().equals("com.evsanix.appshare.receiver.mount")) {
			StorageHelper new_name = new StorageHelper(context);
			// Mounting happens only when game data is on the SD card and root is available;
			// otherwise the broadcast is ignored.
			if (new_name.hasGameDataOnSdCard() && StorageHelper.isRootAvailable())
				new_name.mountGameData();
		}else if (intent.getAction().equals("com.evsanix.appshare.receiver.umount")) {
			StorageHelper new_name = new StorageHelper(context);
			new_name.unmountAndroidDir();
		}else if (intent.getAction().equals("com.evsanix.appshare.receiver.silent_install")) {
			String apkpath = intent.getStringExtra("apkPath");
			// A missing extra is ignored, and any path that contains ".apk" anywhere, not just at
			// its end, reaches the installer.
			if (apkpath != null && apkpath.contains(".apk"))
				ApkInstaller.installApk(context, apkpath);
		}

	}
}
