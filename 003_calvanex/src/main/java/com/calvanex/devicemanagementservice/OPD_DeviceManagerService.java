package com.calvanex.devicemanagementservice;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.IBinder;

import com.calvanex.aidl.OPD_DeviceServiceStub;
import com.calvanex.aidl.OPD_ServiceCallback;
import com.calvanex.devicemanagementservice.combokey.OPD_KeyCombo;
import com.calvanex.devicemanagementservice.global.utils.SharedPreferencesUtil;
import com.calvanex.devicemanagementservice.receivers.UsbPlugReceiver;
import com.calvanex.devicemanagementservice.xmlparser.OPD_KeyCodeMapping;
import com.calvanex.devicemanagementservice.xmlparser.UsbHandleXmlParser2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The device-management service: loads the supported pads, follows USB pads through UsbPlugReceiver
 * and serves its clients, bound with ACTION, through OPD_DeviceService. It registers the system key
 * combos of assets/system_combokey.properties.
 */
public class OPD_DeviceManagerService extends Service {
	public static final String ACTION = "com.calvanex.devicemanagementservice.OPD_DeviceManagerService";

	private UsbPlugReceiver usbPlugReceiver = new UsbPlugReceiver();

	private final OPD_DeviceServiceStub binder = new OPD_DeviceServiceStub() {
		@Override
		public void registerCallback(int agentID, OPD_ServiceCallback callback) {
			OPD_DeviceManager.getInstance().registerCallback(agentID, callback);
		}

		@Override
		public void removeCallback(OPD_ServiceCallback callback) {
			OPD_DeviceManager.getInstance().removeCallback(callback);
		}

		@Override
		public void requestDevices() {
			OPD_DeviceManager.getInstance().onConnectedDeviceUpdate();
			OPD_DeviceManager.getInstance().onDiscoveredDeviceUpdate(true);
		}

		@Override
		public boolean matchDevices(int agentID, int optionalFeatureCode, int neededFeatureCode) {
			return OPD_DeviceManager.getInstance().matchDevices(agentID, optionalFeatureCode, neededFeatureCode);
		}

		@Override
		public void operatePhysicalDeviceById(int physicalDeviceId, int operate) {
			OPD_DeviceManager.getInstance().operatePhysicalDeviceById(physicalDeviceId, operate);
		}

		@Override
		public void reportSetting(String key, boolean value) {
			SharedPreferencesUtil.setBooleanSetting(OPD_DeviceManagerService.this, key, value);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		new UsbHandleXmlParser2(this).start();
		// UsbPlugReceiver registers receivers itself, so it is registered here, not in the manifest.
		IntentFilter filter = new IntentFilter(UsbPlugReceiver.USB_ATTACHED_ACTION);
		filter.addAction(UsbPlugReceiver.USB_ATTACHED_ACTION_CONNECT);
		filter.addAction(UsbPlugReceiver.USB_ATTACHED_ACTION_RECONNECT);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		registerReceiver(usbPlugReceiver, filter);
		addSystemKeyCombos();
	}

	/**
	 * Each line of the file names a combo and the key names to press in that order.
	 */
	private void addSystemKeyCombos() {
		Properties combos = new Properties();
		try {
			InputStream in = getAssets().open("system_combokey.properties");
			combos.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		OPD_KeyCodeMapping keyCodeMapping = new OPD_KeyCodeMapping();
		for (String name : combos.stringPropertyNames()) {
			String[] keyNames = combos.getProperty(name).split(",");
			int[] keyCodes = new int[keyNames.length];
			for (int i = 0; i < keyNames.length; i++) {
				keyCodes[i] = keyCodeMapping.getKeyCodeByKeyName(keyNames[i].trim());
			}
			OPD_DeviceManager.getInstance().addKeyCombo(new OPD_KeyCombo(name, keyCodes));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(usbPlugReceiver);
		super.onDestroy();
	}
}
