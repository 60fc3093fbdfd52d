package com.jalromex.deviceconnector;

import android.bluetooth.BluetoothSocket;

import com.jalromex.deviceconnector.bluetooth.DeviceConnectorBridge;

import java.util.Hashtable;

/**
 * Connects a Nintendo remote over L2CAP (control PSM 0x11, then interrupt PSM 0x13, whose socket
 * carries the reports) and keeps its reports: getChannelMap gives the payload length of each
 * report id, put keeps the latest payload of an id.
 */
final class WiiRemoteConnector {
	private final DeviceConnectorBridge bridge;
	private final Hashtable channelMap = new Hashtable();
	final Hashtable reports = new Hashtable();
	private BluetoothSocket controlSocket;

	WiiRemoteConnector(DeviceConnectorBridge bridge) {
		this.bridge = bridge;
		channelMap.put((byte) 0x20, 6);
		channelMap.put((byte) 0x30, 2);
		channelMap.put((byte) 0x31, 5);
		channelMap.put((byte) 0x33, 17);
	}

	final BluetoothSocket connect() throws Exception {
		if (controlSocket != null) {
			controlSocket.close();
		}
		controlSocket = bridge.createL2capSocket(0x11);
		try {
			controlSocket.connect();
		} catch (Exception e) {
			controlSocket.close();
			throw e;
		}
		BluetoothSocket socket = bridge.createL2capSocket(0x13);
		try {
			socket.connect();
		} catch (Exception e) {
			socket.close();
			controlSocket.close();
			throw e;
		}
		return socket;
	}

	final Hashtable getChannelMap() {
		return channelMap;
	}

	final void put(byte id, byte[] payload) {
		reports.put(id, payload);
	}

	final void reset() {
		reports.clear();
	}
}
