package com.evsanix.appshare.newActivites;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.HandleSettings;

import java.util.Iterator;

/**
 * Handles discovery broadcasts only while one-key connect is on: stores each newly accepted device
 * as a record and starts the connect timer.
 */
final class BluetoothDiscoveryReceiver2 extends BroadcastReceiver {

	BluetoothDiscoveryReceiver2(MainConnectingActivity mainconnectingactivity) {
		super();
		hostActivity = mainconnectingactivity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// 判断一键链接是不是打开
		if (HandleSettings.getBooleanSetting(hostActivity.context, "isOneKeyConnect")){
			// Breaking out of label0 still reaches the DISCOVERY_FINISHED check below; a return
			// skips it.
			label0: {
				if (!"android.bluetooth.device.action.FOUND".equals(action)) {
					break label0;
				}
				BluetoothDevice bluetoothdevice = (BluetoothDevice) intent
						.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
				int majorClass = bluetoothdevice.getBluetoothClass()
						.getMajorDeviceClass();
				StringBuilder stringbuilder = (new StringBuilder())
						.append(bluetoothdevice.getName())
						.append("|")
						.append(bluetoothdevice.getAddress())
						.append("|")
						.append(String.valueOf(bundle
								.get("android.bluetooth.device.extra.CLASS")))
						.append("|")
						.append(majorClass);
				// 完全相同的记录已在列表中则不再处理
				if (hostActivity.foundDevices.indexOf(stringbuilder.toString()) != -1){
					// An identical record is already stored: skip this device but still run the
					// finished check.
					break label0;
				}
				// 同一地址已在列表中则直接返回
				Iterator iterator = hostActivity.foundDevices.iterator();
				// Matched by address alone, so a device whose name or class changed is not added
				// twice.
				while (iterator.hasNext()) {
					String entry = (String) iterator.next();
					if (entry.contains(bluetoothdevice.getAddress())) {
						return;
					}
				}

				// address already known to the controller list: do nothing
				if (ControllerBroadcaster.indexOfAddress(bluetoothdevice
						.getAddress()) != -1) {
					return;
				}
				// Devices whose major class is computer, phone, networking, audio/video, imaging,
				// wearable or health are ignored; all others, such as peripheral 0x500, are
				// accepted.
				switch (majorClass) {
				case 0x100:
				case 0x200:
				case 0x300:
				case 0x400:
				case 0x600:
				case 0x700:
				case 0x900:
					break;

				default:
					if (MainConnectingActivity.firstRun)
						hostActivity.showProgress(hostActivity.context
								.getString(R.string.startConn));
					MainConnectingActivity.clearFirstRun();
					hostActivity.foundDevices.add(stringbuilder
							.toString());
					// Cleared before the thread starts, so ConnectTimerThread schedules new tasks
					// instead of only replacing the timer.
					hostActivity.timeoutReached = false;
					(new ConnectTimerThread(hostActivity)).start();
					Toast.makeText(
							hostActivity.context,
							"connect with:" + bluetoothdevice.getName()
									+ ",address is:"
									+ bluetoothdevice.getAddress(),
							Toast.LENGTH_LONG).show();
					break;
				}

			}
			action.equals("android.bluetooth.adapter.action.DISCOVERY_STARTED");
			// 结束扫描设备
			if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")
					&& hostActivity.foundDevices.size() == 0) {
				// Refreshes only when discovery ended with no device stored so far.
				hostActivity.dismissProgress();
			}
		}
	}

	final MainConnectingActivity hostActivity;
}
