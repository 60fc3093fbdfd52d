package com.dalrotia.mp.api.check;

import android.app.Activity;
import android.content.Intent;

import com.dalrotia.mp.api.service.MpService;
import com.dalrotia.mp.api.util.Config;
import com.dalrotia.mp.net.Requester;

import java.util.HashMap;
import java.util.Map;

/**
 * The licence check of the app that Config names: the licence server is asked now, and any answer
 * but "2000" closes the screen; MpService asks again each day.
 */
public final class AppChecker implements Runnable {
	private final Activity activity;

	public AppChecker(Activity activity) {
		this.activity = activity;
	}

	public void check() {
		new Thread(this).start();
		Intent service = new Intent(activity, MpService.class);
		service.putExtra("packageName", Config.appPackage);
		service.putExtra("url", Config.serverUrl);
		activity.startService(service);
	}

	@Override
	public void run() {
		String answer = null;
		Map params = new HashMap();
		params.put("version", Config.version);
		try {
			answer = new Requester().send(Config.serverUrl + Config.checkPath + "&userid=" + Config.appPackage, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!"2000".equals(answer)) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.finish();
				}
			});
		}
	}
}
