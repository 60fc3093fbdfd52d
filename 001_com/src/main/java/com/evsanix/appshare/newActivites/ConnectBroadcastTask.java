package com.evsanix.appshare.newActivites;

import android.content.Intent;

import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.evsanix.appshare.newActivites.util.HandleSettings;

import java.util.Iterator;
import java.util.TimerTask;

final class ConnectBroadcastTask extends TimerTask {

	ConnectBroadcastTask(ConnectTimerThread connecttimerthread) {
		super();
		parentThread = connecttimerthread;
	}

	/**
	 * Each run re-sends a connect broadcast for every stored device that has a known driver. It
	 * stops once ControllerBroadcaster reports 4 or more controllers.
	 */
	public final void run() {
		if (parentThread.hostActivity.timeoutReached) {
			return;
		}
		if (!HandleSettings.getBooleanSetting(parentThread.hostActivity.context, "isOneKeyConnect"))
			return;
		Iterator iterator = parentThread.hostActivity.foundDevices.iterator();
		do {
			if (!iterator.hasNext())
				break;
			String s = (String) iterator.next();
			// 记录格式：名称|地址|设备类|主设备类
			String parts[] = s.split("\\|");
			// Records are built by BluetoothDiscoveryReceiver2 with four fields, so indexes 0 to 2
			// exist.
			String rawName = parts[0];
			String rawAddress = parts[1];
			String rawClass = parts[2];
			String driver = "";
			String name = rawName;
			if (rawName == null)
				name = "";
			String address = rawAddress;
			if (rawAddress == null)
				address = "";
			String className = rawClass;
			if (rawClass == null)
				className = "";
			// Only the four class strings listed map to a driver; any other class, or a name
			// containing JYD, is skipped.
			if (className.equals("1f00") || className.equals("3f00"))
				driver = "vulcan";
			else if (className.equals("2540") || className.equals("25c0"))
				driver = "hidkeyboard";
			if (driver.length() == 0 || name.contains("JYD"))
				continue;
			int i = ControllerBroadcaster.getCount();
			// The count is read again for each device, so a count of 2 gives the sessionid
			// com.jalromex.ime.controller2.
			if (i >= 4)
				break;
			Intent intent = new Intent("broadcast2connectbluetoothdevice");
			intent.putExtra("bt", address);
			intent.putExtra("btname", name);
			intent.putExtra("btclassname", className);
			intent.putExtra("driver", driver);
			intent.putExtra("sessionid", (new StringBuilder()).append(
					"com.jalromex.ime.controller").append(i).toString());
			parentThread.hostActivity.sendBroadcast(intent);
		} while (true);
	}

	final ConnectTimerThread parentThread;
}
