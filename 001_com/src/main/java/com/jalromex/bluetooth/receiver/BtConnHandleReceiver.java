package com.jalromex.bluetooth.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.btcontroller.DataPacket;
import com.jalromex.btcontroller.DeviceState;

/**
 * Connects the pad that "broadcast2connectbluetoothdevice" names: extras bt (its address),
 * btname, driver ("vulcan" SPP or "hidkeyboard" L2CAP), sessionid and joysticktype. A pad's state
 * keeps its name in address and its address in deviceName.
 */
public final class BtConnHandleReceiver extends BroadcastReceiver {
	final ControllerService service;

	public BtConnHandleReceiver(ControllerService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String address = intent.getStringExtra("bt");
		if (!"broadcast2connectbluetoothdevice".equals(intent.getAction()) || address == null) {
			return;
		}
		String name = intent.getStringExtra("btname");
		String driver = intent.getStringExtra("driver");
		DeviceState state = new DeviceState();
		state.address = name == null ? "" : name;
		state.deviceName = address;
		DataPacket packet = new DataPacket();
		packet.label = driver;
		packet.connectionName = "";
		packet.joystickType = intent.getStringExtra("joysticktype");
		state.packet = packet;
		service.deviceConnector.setDeviceInfo(state.address, driver, address, intent.getStringExtra("sessionid"));
		service.deviceConnector.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), service, state);
	}
}
