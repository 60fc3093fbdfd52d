package com.evsanix.appshare.newActivites;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听断开广播，重置连接状态并刷新连接
 * 
 */
final class BluetoothDisconnectReceiver extends BroadcastReceiver {


	final MainConnectingActivity hostActivity;

	BluetoothDisconnectReceiver(MainConnectingActivity mainconnectingactivity) {
		super();
		this.hostActivity = mainconnectingactivity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String address;
		// ACL_DISCONNECTED carries the device in EXTRA_DEVICE; the custom disconnected action
		// carries a plain address string.
		if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
			BluetoothDevice bluetoothdevice = (BluetoothDevice) intent
					.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			address = bluetoothdevice.getAddress();
		} 
		else if ("com.jalromex.bluetooth.disconnected".equals(action)) {
			address = intent.getStringExtra("address");
		}
		
		// Runs for every delivered action, not only for the two matched above.
		MainConnectingActivity.debugLog();
		hostActivity.dismissProgress();
	}
}
