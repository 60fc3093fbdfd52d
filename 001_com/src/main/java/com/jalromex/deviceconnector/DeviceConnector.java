/*
 * Owns the Bluetooth connection state and the worker threads for one controller link. State moves
 * through STATE_NONE (0), STATE_LISTEN (1), STATE_CONNECTING (2) and STATE_CONNECTED (3). After
 * construction, each change goes through setState2, which also posts message 201 to the UI
 * handler. connect starts a ConnectThread and startListening starts the two AcceptThreads; both
 * paths end in connected, which starts a ConnectedThread, and stop cancels all of them. Static
 * fields such as connecting and connectingDevices are shared by every instance and its threads.
 */
package com.jalromex.deviceconnector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class DeviceConnector {
	
	public Context context;
	public String deviceName;
	public String deviceAddress;
	public String deviceType;
	public String sessionId;
	ConnectedThread connectedThread;
	protected String pendingAddress;
	protected String pendingName;
	protected Intent connectedIntent;
	protected Intent disconnectedIntent;
	final BluetoothAdapter bluetoothAdapter;
	private AcceptThread secureAcceptThread;
	private AcceptThread insecureAcceptThread;
	ConnectThread connectThread;
	final Handler handler;
	int state;
	static final UUID secureUuid;
	static final UUID insecureUuid;
	WiiRemoteConnector helper;
	int deviceId;
	public static HashMap outputStreams = new HashMap();
	static byte[] lastPacket;
	public static int eventCounter;
	/**
	 * True while a ConnectThread is connecting. connectingDevices holds the addresses being
	 * connected, and ConnectThread checks both before it starts.
	 */
	public static boolean connecting;
	public static ControllerService controllerService;
	public static Set connectingDevices;
	public static long lastActivityTime;
	public static byte[] writeBuffer;
	/**
	 * ConnectThread overwrites both flags from the settings on each attempt that is neither
	 * Nintendo nor HID.
	 */
	static boolean floorMode;
	static boolean standMode;
	public static HashMap deviceMap;
	public static int deviceCount;
	public static String lastMessage;
	static int sessionCounter;

	public DeviceConnector(Context ctx, Handler handler) {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		state = 0;
		// Initialize
		context = null;
		deviceName = null;
		deviceAddress = null;
		sessionId = null;
		deviceType = null;
		connectedIntent = new Intent("com.jalromex.bluetooth.connected");
		disconnectedIntent = new Intent("com.jalromex.bluetooth.disconnected");

		pendingAddress = null;
		pendingName = null;

		this.handler = handler;
		context = ctx;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UNBIND_ACTION);
		// unbindReceiver is set by its field initializer, which runs before this body, so it is
		// non-null here.
		context.registerReceiver(unbindReceiver, intentFilter);

		// putExtra stores the value current at this point, which is null because sessionId was
		// just cleared. Later setDeviceInfo calls do not change these extras.
		connectedIntent.putExtra("com.jalromex.bluetooth.sessionid",
				sessionId);
		disconnectedIntent.putExtra(
				"com.jalromex.bluetooth.sessionid", sessionId);
	}

	/**
	 * Stores the new state and posts message 201 with the state as arg1, so the handler sees each
	 * transition in order.
	 */
	final synchronized void setState2(final int paramInt) {
		this.state = paramInt;

		handler.obtainMessage(STATE_CONNECT, paramInt,
				-1).sendToTarget();
	}

	// 连接断开后通知界面
	final void connectionLost() {
		setState2(1);
		Message msg = handler.obtainMessage(207);
		handler.sendMessage(msg);
	}

	public synchronized final int getState() {
		return state;
	}

	/**
	 * Starts a ConnectThread only when ControllerBroadcaster does not already list the device's
	 * address; otherwise state stays unchanged. It does not cancel a thread already held in
	 * connectThread; it only replaces the reference.
	 */
	public synchronized final void connect(final BluetoothDevice device, final ControllerService controllerService, final DeviceState deviceInfo) {
		DeviceConnector.controllerService = controllerService;

		if (-1 == ControllerBroadcaster.indexOfAddress(device.getAddress())) {
			connectThread = new ConnectThread(this, device, deviceInfo);
			connectThread.start();
			setState2(2);
		}
	}

	public synchronized final void connected(final BluetoothSocket paramBluetoothSocket,
			final BluetoothDevice device, final String socketType,
			final DeviceState deviceInfo) {

		deviceId = ControllerBroadcaster.indexOfAddress(deviceInfo.deviceName);
		connectedThread = new ConnectedThread(this, paramBluetoothSocket, socketType, deviceInfo);
		connectedThread.start();
		Message msg = handler.obtainMessage(MESSAGE_DEVICE_NAME);
		Bundle b = new Bundle();
		b.putString("devname", device.getName());
		msg.setData(b);
		handler.sendMessage(msg);
		// Set last, after the ConnectedThread starts and the device-name message 204 is posted.
		setState2(3);
	}

	public final void setDeviceInfo(final String deviceName,
			final String deviceType, final String address,
			final String sessionId) {
		this.deviceName = deviceName;
		deviceAddress = address;
		this.sessionId = sessionId;
		this.deviceType = deviceType;
	}

	/**
	 * Drops any outgoing or running connection and enters STATE_LISTEN. Each accept thread is
	 * started only if none is held, so repeated calls leave one listener of each kind.
	 */
	public synchronized final void startListening() {
		// Cancel any thread attempting to make a connection
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}

		// Cancel any thread currently running a connection
		if (connectedThread != null) {
			connectedThread.close();
			connectedThread = null;
		}

		setState2(1);

		if (this.secureAcceptThread == null) {
			this.secureAcceptThread = new AcceptThread(this, true);
			this.secureAcceptThread.start();
		}
		if (this.insecureAcceptThread == null) {
			this.insecureAcceptThread = new AcceptThread(this, false);
			this.insecureAcceptThread.start();
		}
	}

	/**
	 * Tears down every thread it holds and nulls each reference, so a later startListening builds
	 * fresh accept threads. The connector ends in STATE_NONE.
	 */
	public synchronized final void stop() {
		// Cancel any thread attempting to make a connection
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}

		// Cancel any thread currently running a connection
		if (connectedThread != null) {
			connectedThread.close();
			connectedThread = null;
		}

		if (secureAcceptThread != null) {
			secureAcceptThread.cancel();
			secureAcceptThread = null;
		}

		if (insecureAcceptThread != null) {
			insecureAcceptThread.cancel();
			insecureAcceptThread = null;
		}

		setState2(0);
	}

	private static final String UNBIND_ACTION = "broadcast2unbinddevice222";
	private BroadcastReceiver unbindReceiver = new UnbindReceiver(this);
	protected static final String NAME_SECURE = "BluetoothChatSecure";
	protected static final String NAME_INSECURE = "BluetoothChatInsecure";
	static final int STATE_NONE = 0;
	static final int STATE_LISTEN = 1;
	static final int STATE_CONNECTING = 2;
	private static final int STATE_CONNECT = 201;
	private static final int MESSAGE_DEVICE_NAME = 204;
	static final int STATE_CONNECTED = 3;

	
	static {
		// Both UUIDs hold the same value, so secure and insecure listeners and sockets use the
		// same service record UUID.
		secureUuid = UUID
				.fromString("00001101-0000-1000-8000-00805F9B34FB");
		insecureUuid = UUID
				.fromString("00001101-0000-1000-8000-00805F9B34FB");
		controllerService = null;
		connectingDevices = new HashSet();
		writeBuffer = new byte[20];
		floorMode = true;
		standMode = false;
		deviceMap = new HashMap();
		deviceCount = 0;
		lastMessage = "";
		sessionCounter = 0;
	}
}
