package com.jalromex.bluetooth.ps3.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jalromex.bluetooth.ps3.sixaxis.SixaxisController;

/**
 * Runs the PS3 pad driver (SixaxisController) on its own thread while the service lives.
 */
public class SixaxisService extends Service {
	private SixaxisController controller;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		controller = new SixaxisController(this, new Handler());
		new Thread(controller).start();
	}

	@Override
	public void onDestroy() {
		controller.stop();
		super.onDestroy();
	}
}
