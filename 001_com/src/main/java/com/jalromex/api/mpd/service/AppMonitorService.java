package com.jalromex.api.mpd.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.api.mpd.gamekeyboard.Util;

import java.util.List;

/**
 * Watches the app in front. When a game that has a touch layout (the user's or the shipped one)
 * comes to the front, it starts ControllerService in touch-mapping mode for that game.
 */
public final class AppMonitorService extends Service implements Runnable {
	// ControllerService loads the layouts of this screen size in touch-mapping mode.
	static final int LAYOUT_INCH = 24;
	final Handler handler = new Handler();
	String topPackage = "";

	@Override
	public final void onCreate() {
		super.onCreate();
		handler.post(this);
	}

	@Override
	public final void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Checks the app in front once a second; each game is started once per time it comes to the
	 * front.
	 */
	@Override
	public final void run() {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService("activity")).getRunningTasks(1);
		ComponentName top = tasks.isEmpty() ? null : tasks.get(0).topActivity;
		String packageName = top != null ? top.getPackageName() : "";
		if (!packageName.equals(topPackage)) {
			topPackage = packageName;
			String diyFile = Util.getConfigFileName(packageName, LAYOUT_INCH, true);
			if (!diyFile.isEmpty() || !Util.getConfigFileName(packageName, LAYOUT_INCH, false).isEmpty()) {
				Intent intent = new Intent("com.jalromex.api.mpd.controllerservice.gamekeyboard");
				intent.setClass(this, ControllerService.class);
				intent.putExtra("packname", packageName);
				intent.putExtra("diyfile", diyFile);
				startService(intent);
			}
		}
		handler.postDelayed(this, 1000L);
	}
}
