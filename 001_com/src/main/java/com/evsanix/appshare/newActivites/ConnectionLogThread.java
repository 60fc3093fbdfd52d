/*
 * Runs on its own thread and reads every stored game controller connection record from the local
 * database. Each record is sent as a "connect" analytics event carrying its ID, address, begin and
 * end times and manufacturer.
 */
package com.evsanix.appshare.newActivites;

import com.jalromex.controller.data.ControllerInfo;
import com.global.cache.AppShareDbHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class ConnectionLogThread extends Thread {
	final MainActivity activity;
	
	ConnectionLogThread(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		AppShareDbHelper db = new AppShareDbHelper(activity);
		List list = db.loadGameControllers();
		for (Iterator i = list.iterator(); i.hasNext();) {
			ControllerInfo controllerInfo = (ControllerInfo) i.next();
			HashMap map = new HashMap();
			map.put("ID", controllerInfo.getClientBluetoothId());
			map.put("ADDRESS", controllerInfo.getClientBluetoothMac());
			map.put("BEGIN", controllerInfo.getStartTime());
			map.put("END", controllerInfo.getEndTime());
			map.put("AFCTORY", controllerInfo.getManuFacturer());
			MobclickAgent.onEvent(activity, "connect", map);
			// The record is deleted right after its event is sent, so a later run of this thread
			// does not report it again.
			db.deleteGameController(controllerInfo.getId());
		}
	}
}
