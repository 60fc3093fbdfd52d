/*
 * A process-wide singleton that routes connection requests. When type is 0, Bluetooth connects go
 * to the static DeviceConnector. When mode is 1, connectUsb creates or tears down the static
 * UsbConnector according to the saved connect-style setting. Every getInstance call casts its
 * context to ControllerService and stores it, even when the instance already exists, so callers
 * must pass that service.
 */
package com.jalromex.deviceconnector;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.HandleSettings;

public final class DeviceManager
{
	private final ConnectionListener listener = new DeviceManagerListener(this);
	public Context context;
	private SharedPreferences prefs;
	public static DeviceConnector service;
	public static UsbConnector usbConnection;
	public static ControllerService controllerService;
	private static DeviceManager instance;
	public static WifiConnectService wifiService;
	private int retryCount;
	byte[] buffer = new byte[1024];
	private int pollInterval;
	public int type;
	public int mode;

	private DeviceManager(Context context)
	{
		this.context = context;
		// Mode 4 is Context.MODE_MULTI_PROCESS.
		prefs = this.context.getApplicationContext().getSharedPreferences("handleSetting", 4);
	}

	public static DeviceManager getInstance(Context context)
	{
		controllerService = (ControllerService) context;
		if (instance == null)
		{
			instance = new DeviceManager(context);
		}
		return instance;
	}

	public final void reset()
	{
		// Clears the poll and retry values that are passed to each new UsbConnector.
		this.pollInterval = 0;
		this.retryCount = 0;
	}

	public final synchronized void dispatchConnect(final BluetoothDevice device, ControllerService controller, DeviceState state)
	{
		// Only type 0 is handled, and only when the static DeviceConnector has been set.
		switch (this.type)
		{
			case 0:
				if (service != null)
				{
					service.connect(device, controller, state);
				}
				break;
			default:
				break;
		}
	}

	public final void connectUsb(Handler handler)
	{
		switch (mode)
		{
			case 1:
				// If the setting contains the USB label, the static permission flags are cleared
				// so the new connector enumerates and asks for permission afresh. Otherwise any
				// existing connector is disconnected and dropped.
				if (HandleSettings.getSetting(context, "isConnectStyle").contains(context.getString(R.string.usb)))
				{
					UsbConnector.permissionRequested = false;
					UsbConnector.attached = false;
					usbConnection = new UsbConnector(this.context, this.listener, this.pollInterval, this.retryCount, handler);
				}
				else if (usbConnection != null)
				{
					usbConnection.disconnect();
					usbConnection = null;
				}
				break;
			default:
				break;
		}
	}
}
