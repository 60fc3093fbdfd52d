/*
 * Finds a configured USB controller, opens it and starts a reader thread. The constructor
 * enumerates attached devices, and detectDeviceType matches each one against
 * UsbConfigLoader.usbInfos to set deviceType and ControllerService.pendingName. A permitted device
 * goes to attachDevice, which claims an interface, takes its interrupt endpoints, registers a
 * DeviceState with ControllerBroadcaster and broadcasts a connected intent. A device without
 * permission goes to the PermissionCallback. The connection, endpoints and flags are static and
 * shared by every instance; disconnect removes the registered states, closes the connection,
 * clears shared ControllerService fields and stops the pollers.
 */
package com.jalromex.deviceconnector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.widget.Toast;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.btcontroller.DataPacket;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.btcontroller.devicetype.DeviceTypeResolver;
import com.jalromex.controller.data.ClientDevice;
import com.jalromex.config.loader.UsbConfigLoader;
import com.global.AppShareApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class UsbConnector
{
	final Context context;
	private final ConnectionListener listener;
	public static UsbManager usbManager;
	private Handler handler;
	/**
	 * Maps pendingName to deviceType for each device attached by enumerateDevices.
	 */
	public static HashMap deviceSessions = new HashMap();
	/**
	 * 0 means unrecognized. Type 8 uses interface 1. Types 3 and 5 also register a second
	 * controller whose address ends in "2".
	 */
	int deviceType = 0;
	protected static UsbDeviceConnection connection = null;
	protected static UsbDeviceConnection spareConnection = null;
	private static UsbInterface intf;

	/**
	 * attachDevice fills inEndpoint and outEndpoint from the interrupt endpoints of the claimed
	 * interface, and inEndpoint2 from interface 1 for type 3.
	 */
	protected static UsbEndpoint inEndpoint = null;
	protected static UsbEndpoint inEndpoint2 = null;
	protected static UsbEndpoint endpointE = null;
	protected static UsbEndpoint outEndpoint = null;
	protected static UsbEndpoint endpointG = null;

	/**
	 * showToast does nothing unless this is true, and the constructor sets it to false.
	 */
	private static boolean debug = false;
	public static String pendingAddress = "";
	public static final List knownDevices = UsbConfigLoader.usbInfos;
	/**
	 * permissionRequested keeps more than one request from going out, and attached is set once a
	 * device is attached. Both are cleared by disconnect and by DeviceManager.connectUsb.
	 */
	public static boolean permissionRequested = false;
	public static boolean attached = false;
	public static boolean active = false;
	public static boolean ready = false;
	/**
	 * Set true by disconnect and false just before a reader starts. It is volatile so a write on
	 * one thread is seen by the others.
	 */
	static volatile boolean closing = false;
	static byte[] readBuffer = new byte[64];
	static byte[] writeBuffer = new byte[64];
	static byte[] cmdBuffer = new byte[64];
	static byte[] sendKey = new byte[64];
	static byte[] recvKey = new byte[64];
	static byte[] tempBuffer = new byte[64];
	protected static UsbEndpoint spareReadEndpoint = null;
	public static int errorCount = 0;
	public static int eventCount = 0;
	private int pollInterval;
	private int retryCount;
	private UsbInputPoller reader;
	private UsbReportPoller writer;
	private Thread readerThread;
	private Thread writerThread;

	/**
	 * Separate intents let each role keep its own "address" extra, since putExtra changes the
	 * intent it is called on.
	 */
	protected Intent connectedIntent = new Intent("com.jalromex.bluetooth.connected");
	protected Intent connectedIntent2 = new Intent("com.jalromex.bluetooth.connected");
	protected Intent disconnectedIntent = new Intent("com.jalromex.bluetooth.disconnected");
	protected Intent disconnectedIntent2 = new Intent("com.jalromex.bluetooth.disconnected");
	protected Intent disconnectedIntent3 = new Intent("com.jalromex.bluetooth.disconnected");
	protected Intent disconnectedIntent4 = new Intent("com.jalromex.bluetooth.disconnected");
	/**
	 * PermissionRequester registers this receiver and disconnect unregisters it.
	 */
	BroadcastReceiver permissionReceiver = new UsbPermissionReceiver(this, new PermissionDeniedHandler(this));

	/**
	 * usbManager must be set before enumeration, which needs it. Enumeration runs at once, so the
	 * constructor itself may attach a device and start the reader thread.
	 */
	public UsbConnector(Context context, ConnectionListener listener, int pollInterval, int retryCount, Handler handler)
	{
		this.context = context;
		this.listener = listener;
		usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
		this.handler = handler;
		this.pollInterval = pollInterval;
		this.retryCount = retryCount;
		enumerateDevices(new PermissionRequester(this));
		debug = false;
	}

	/**
	 * Opens the device and claims interface 1 for type 8 or interface 0 otherwise. If several
	 * interrupt endpoints point the same way, the last one found is used.
	 */
	void attachDevice(UsbDevice device)
	{
		int interfaceIndex = (deviceType == 8) ? 1 : 0;

		UsbDeviceConnection conn = usbManager.openDevice(device);
		connection = conn;
		boolean claim = conn.claimInterface(device.getInterface(interfaceIndex), true);
		int interfaceCount = device.getInterfaceCount();
		UsbInterface intf = device.getInterface(interfaceIndex);
		UsbConnector.intf = intf;
		for (int idx = 0; idx < intf.getEndpointCount(); idx++)
		{
			if (intf.getEndpoint(idx).getType() == UsbConstants.USB_ENDPOINT_XFER_INT)
			{
				if (intf.getEndpoint(idx).getDirection() == UsbConstants.USB_DIR_IN)
				{
					inEndpoint = intf.getEndpoint(idx);
				}
				else
				{
					outEndpoint = intf.getEndpoint(idx);
				}
			}
		}
		// Returning here skips registering the controller and starting the reader.
		if (inEndpoint == null)
		{
			// no interrupt IN endpoint found
			return;
		}

		// The configured name is used for both address and deviceName. The ids are copied from the
		// USB device.
		DeviceState state = new DeviceState();
		state.address = ControllerService.pendingName;
		state.deviceName = ControllerService.pendingName;
		state.profileId = device.getVendorId();
		state.versionCode = device.getProductId();
		state.sequenceNumber = device.getDeviceId();
		DataPacket packet = new DataPacket();
		packet.label = "USB";
		packet.connectionName = "usb_session";
		state.packet = packet;

		ControllerBroadcaster.addState(state);
		connectedIntent.putExtra("address", ControllerService.pendingName);
		context.sendBroadcast(connectedIntent);

		// Type 5 adds the second controller without claiming another interface. Type 3 first needs
		// an interrupt IN endpoint on interface 1 and returns without a reader if it has none.
		// With pendingName "pad", the second address is "pad2".
		if (deviceType == 5)
		{
			publishSession(device);
			connectedIntent2.putExtra("address", ControllerService.pendingName + "2");
			context.sendBroadcast(connectedIntent2);
		}

		if (deviceType == 3) // this device also uses its second interface
		{
			claim = conn.claimInterface(device.getInterface(1), true);
			intf = device.getInterface(1);
			if (intf != null)
			{
				for (int idx = 0; idx < intf.getEndpointCount(); idx++)
				{
					if (intf.getEndpoint(idx).getType() == UsbConstants.USB_ENDPOINT_XFER_INT)
					{
						if (intf.getEndpoint(idx).getDirection() == UsbConstants.USB_DIR_IN)
						{
							inEndpoint2 = intf.getEndpoint(idx);
						}
					}
				}
				if (inEndpoint2 == null)
				{
					return;
				}
			}

			publishSession(device);
			connectedIntent2.putExtra("address", ControllerService.pendingName + "2");
			context.sendBroadcast(connectedIntent2);
		}

		// Only one reader is ever started, so a later attach reuses the running poller.
		if (reader != null)
		{
			return;
		}
		closing = false;
		reader = new UsbInputPoller(this, device);
		readerThread = new Thread(reader);
		readerThread.start();
	}

	/**
	 * Pause between two polls of the endpoints.
	 */
	static void pause()
	{
		// An interrupt during the 10 ms sleep is swallowed and the thread's interrupt flag stays
		// cleared.
		try
		{
			Thread.sleep(10);
		}
		catch (InterruptedException ignored)
		{
		}
	}

	void reportError(String message)
	{
		showToast(message);
	}

	void showToast(Object obj)
	{
		if (UsbConnector.debug)
		{
			Toast.makeText(context, obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Registers the second controller of a two-in-one device as pendingName plus "2", with the
	 * same USB ids.
	 */
	private static void publishSession(UsbDevice device)
	{
		DeviceState state = new DeviceState();
		state.address = ControllerService.pendingName + "2";
		state.deviceName = ControllerService.pendingName + "2";
		state.profileId = device.getVendorId();
		state.versionCode = device.getProductId();
		state.sequenceNumber = device.getDeviceId();
		DataPacket packet = new DataPacket();
		packet.label = "USB";
		packet.connectionName = "usb_session";
		state.packet = packet;
		ControllerBroadcaster.addState(state);
	}

	/**
	 * Stops at the first recognized device that already has permission. For a recognized device
	 * without permission it calls the callback and moves on. When the saved "isPs3" preference is
	 * true, every device is skipped. After the loop, deviceType holds the result for the last
	 * device checked.
	 */
	private void enumerateDevices(PermissionCallback callback)
	{
		showToast("enumerating");
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

		while (deviceIterator.hasNext())
		{
			UsbDevice device = deviceIterator.next();
			showToast("Found device: " + String.format("%04X:%04X:%04X", device.getVendorId(), device.getProductId(), device.getDeviceClass()));
			detectDeviceType(device);

			if (deviceType == 0)
			{
				// Device not recognized; skip
			}
			else
			{
				showToast("Device under: " + device.getDeviceName());
				if (context.getApplicationContext().getSharedPreferences("handleSetting", 4).getBoolean("isPs3", false))
				{
					// skip
				}
				else
				{
					if (usbManager.hasPermission(device))
					{
						permissionRequested = false;
						ControllerService.gameModeActive = true;
						ControllerService.lastTopPackage = ControllerService.pendingName;
						attachDevice(device);
						ControllerService.pendingState = device.getDeviceId();
						attached = true;
						deviceSessions.put(ControllerService.pendingName, deviceType);
						return;
					}
					else
					{
						callback.onPermissionNeeded(device);
					}
				}
			}
		}
		showToast("no more devices found");
	}

	final void detectDeviceType(UsbDevice device)
	{
		deviceType = 0;
		if (device != null)
		{
			if (knownDevices.size() > 0)
			{
				for (Iterator<ClientDevice> iterator = knownDevices.iterator(); iterator.hasNext(); )
				{
					ClientDevice info = (ClientDevice) iterator.next();
					// The configured ids are parsed as hex after the first two characters, so a
					// stored "0x1A2B" gives 0x1A2B. A later matching entry overwrites an earlier
					// one, and a malformed entry throws NumberFormatException.
					if (device.getVendorId() == Integer.valueOf(info.getMacAddress().substring(2), 16) && device.getProductId() == Integer.valueOf(info.getDeviceName().substring(2), 16))
					{
						deviceType = Integer.parseInt(info.getDeviceModel());
						ControllerService.pendingName = info.getIpAddress();
					}
				}
			}
			else
			{
				// device list not loaded yet
				new UsbConfigLoader(AppShareApplication.a()).start();
			}
		}
	}

	/**
	 * Removes the controllers registered under lastTopPackage, plus the "2" controller for types 3
	 * and 5, and closes connection. It does the same for pendingAddress with spareConnection. Each
	 * connection must exist when its name is set. It then clears shared ControllerService and
	 * DeviceTypeResolver state, stops the pollers and unregisters the receiver.
	 */
	public final void disconnect()
	{
		permissionRequested = false;
		attached = false;
		if (ControllerService.lastTopPackage != null)
		{
			ControllerBroadcaster.removeByAddress(ControllerService.lastTopPackage);
			disconnectedIntent.putExtra("address", ControllerService.lastTopPackage);
			context.sendBroadcast(disconnectedIntent);
			if (deviceType == 3)
			{
				ControllerBroadcaster.removeByAddress(ControllerService.lastTopPackage + "2");
				disconnectedIntent3.putExtra("address", ControllerService.lastTopPackage + "2");
				context.sendBroadcast(disconnectedIntent3);
			}
			if (deviceType == 5)
			{
				ControllerBroadcaster.removeByAddress(ControllerService.lastTopPackage + "2");
				disconnectedIntent3.putExtra("address", ControllerService.lastTopPackage + "2");
				context.sendBroadcast(disconnectedIntent3);
			}
			connection.releaseInterface(intf);
			connection.close();
		}
		if (ControllerService.pendingAddress != null)
		{
			ControllerBroadcaster.removeByAddress(ControllerService.pendingAddress);
			disconnectedIntent2.putExtra("address", ControllerService.pendingAddress);
			context.sendBroadcast(disconnectedIntent2);

			if (deviceType == 3)
			{
				ControllerBroadcaster.removeByAddress(ControllerService.pendingAddress + "2");
				disconnectedIntent4.putExtra("address", ControllerService.pendingAddress + "2");
				context.sendBroadcast(disconnectedIntent4);
			}
			if (deviceType == 5)
			{
				ControllerBroadcaster.removeByAddress(ControllerService.pendingAddress + "2");
				disconnectedIntent4.putExtra("address", ControllerService.pendingAddress + "2");
				context.sendBroadcast(disconnectedIntent4);
			}
			spareConnection.releaseInterface(intf);
			spareConnection.close();
		}
		DeviceTypeResolver.saitekEnabled = false;
		DeviceTypeResolver.saitek2Enabled = false;
		DeviceTypeResolver.deviceTypeCache.clear();
		ControllerService.pendingName = "";
		ControllerService.lastTopPackage = null;
		ControllerService.pendingAddress = null;
		ControllerService.gameModeActive = false;
		ControllerService.keyboardActive = false;
		ControllerService.pendingState = 0;

		closing = true;
		if (reader != null)
		{
			reader.setRunning(false);
		}
		if (writer != null)
		{
			writer.setRunning(false);
		}
		// Dropping the references lets a later attachDevice start a new reader.
		reader = null;
		writer = null;
		readerThread = null;
		writerThread = null;
		active = false;
		attached = false;
		try
		{
			// Unregistering a receiver that was never registered throws IllegalArgumentException,
			// which is ignored here.
			context.unregisterReceiver(permissionReceiver);
		}
		catch (java.lang.IllegalArgumentException ignored)
		{
		}
	}
}
