package com.jalromex.bluetooth.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.deviceconnector.DeviceConnector;

/**
 * A pad went away (extra address, or the system's ACL_DISCONNECTED device): its slot is freed,
 * and with none left the service releases every key and reports the pad gone.
 */
public final class BtDisconnectedReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		String address = device != null ? device.getAddress() : intent.getStringExtra("address");
		if (address != null && !address.isEmpty()) {
			ControllerBroadcaster.removeByAddress(address);
		}
		if (ControllerBroadcaster.getCount() == 0 && DeviceConnector.controllerService != null) {
			ControllerService.touchOverride = false;
			DeviceConnector.controllerService.resetAllKeys();
		}
	}
}
