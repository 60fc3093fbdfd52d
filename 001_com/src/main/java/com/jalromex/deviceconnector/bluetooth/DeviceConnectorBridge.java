package com.jalromex.deviceconnector.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

/**
 * Reaches BluetoothDevice's hidden socket factories by reflection: RFCOMM on a channel and L2CAP
 * on a PSM, secure or not.
 */
public final class DeviceConnectorBridge {
	private final BluetoothDevice device;

	public DeviceConnectorBridge(BluetoothDevice device) {
		this.device = device;
	}

	private BluetoothSocket create(String method, int port) throws Exception {
		return (BluetoothSocket) BluetoothDevice.class.getMethod(method, int.class).invoke(device, port);
	}

	public BluetoothSocket createRfcommSocket(int channel) throws Exception {
		return create("createRfcommSocket", channel);
	}

	public BluetoothSocket createInsecureRfcommSocket(int channel) throws Exception {
		return create("createInsecureRfcommSocket", channel);
	}

	public BluetoothSocket createL2capSocket(int psm) throws Exception {
		return create("createL2capSocket", psm);
	}

	public BluetoothSocket createInsecureL2capSocket(int psm) throws Exception {
		return create("createInsecureL2capSocket", psm);
	}
}
