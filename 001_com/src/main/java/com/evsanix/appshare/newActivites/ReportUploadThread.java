package com.evsanix.appshare.newActivites;

import com.jalromex.controller.data.ControllerInfo;
import com.global.cache.AppShareDbHelper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * 上报组件
 * 
 */
final class ReportUploadThread extends Thread {

	/**
	 * 上报连接信息
	 */
	public final void run() {
		AppShareDbHelper appsharedbhelper = new AppShareDbHelper(hostActivity);
		// Each stored controller row is sent as one connect analytics event and then deleted, so
		// it is reported once; rows not reached stay for a later run.
		for (Iterator iterator = appsharedbhelper.loadGameControllers()
				.iterator(); iterator.hasNext();) {
			ControllerInfo controllerinfo = (ControllerInfo) iterator.next();
			HashMap hashmap = new HashMap();
			hashmap.put("ID", controllerinfo.getClientBluetoothId());
			hashmap.put("ADDRESS", controllerinfo.getClientBluetoothMac());
			hashmap.put("BEGIN", controllerinfo.getStartTime());
			hashmap.put("END", controllerinfo.getEndTime());
			hashmap.put("AFCTORY", controllerinfo.getManuFacturer());
			com.umeng.analytics.MobclickAgent.onEvent(hostActivity, "connect", hashmap);
			appsharedbhelper.deleteGameController(controllerinfo.getId());
		}

	}

	ReportUploadThread(MainConnectingActivity mainconnectingactivity) {
		super();
		hostActivity = mainconnectingactivity;
	}

	final MainConnectingActivity hostActivity;
}
