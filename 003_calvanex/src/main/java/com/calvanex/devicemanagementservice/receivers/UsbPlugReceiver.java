/*
 * Handles USB broadcasts so that attached controllers become managed physical devices and removed
 * ones are disconnected. The system attach and the custom connect action both go through
 * enumDevice. It checks the device against the vid_pid table from UsbHandleXmlParser2 and, when
 * permission is missing, registers mUsbPermission and asks UsbManager for access. When a granted
 * permission result arrives, or a reconnect names a device that is already listed, a
 * UsbPhysicalDevice from the factory is added to OPD_DeviceManager and given the device name as
 * its address. It connects only when the "setting_connect" preference is true.
 */
package com.calvanex.devicemanagementservice.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvanex.devicemanagementservice.OPD_DeviceManager;
import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;
import com.calvanex.devicemanagementservice.datamodel.UsbMode;
import com.calvanex.devicemanagementservice.global.common.MyLog;
import com.calvanex.devicemanagementservice.global.utils.SharedPreferencesUtil;
import com.calvanex.devicemanagementservice.physicaldevice.devices.PhysicalDeviceFactory;
import com.calvanex.devicemanagementservice.physicaldevice.devices.UsbPhysicalDevice;
import com.calvanex.devicemanagementservice.xmlparser.UsbHandleManager;
import com.calvanex.devicemanagementservice.xmlparser.UsbHandleXmlParser;
import com.calvanex.devicemanagementservice.xmlparser.UsbHandleXmlParser2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UsbPlugReceiver extends BroadcastReceiver {
	// USB事件的广播
	public static final String USB_ATTACHED_ACTION = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
	/**
	 * Custom action whose device name arrives in the "deviceAddress" string extra; it skips the
	 * support check and permission request and builds the device directly.
	 */
	public static final String USB_ATTACHED_ACTION_RECONNECT = "android.hardware.usb.action.USB_DEVICE_ATTACHED_RECONNECT";
	public static final String USB_ATTACHED_ACTION_CONNECT = "android.hardware.usb.action.USB_DEVICE_ATTACHED_LOWVERSION";
	private static final String USB_DETACHED_ACTION = "android.hardware.usb.action.USB_DEVICE_DETACHED";
	/**
	 * Action of the permission PendingIntent and of the filter mUsbPermission is registered with.
	 */
	public static final String ACTION_USB_PERMISSION = "ch.serverbox.android.USB";

	private UsbManager mUsbManager;
	/**
	 * Saved by onReceive and used later by enumDevice and mUsbPermission, so a broadcast must
	 * reach onReceive before either runs.
	 */
	private Context context;

	/**
	 * True while a permission request is outstanding; enumDevice sets it and mUsbPermission clears
	 * it on any result, so only one request is pending at a time.
	 */
	public boolean requestAlertDialogShow;

	/**
	 * Read once when the receiver is created; only checkUsbVid consults it.
	 */
	public  List<UsbHandleManager> usb = UsbHandleXmlParser.getUsbManagerList();
	private IntentFilter intentFilter_ACTION_USB_PERMISSION = new IntentFilter(
			ACTION_USB_PERMISSION);

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;

		mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		if (intent != null) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals(USB_ATTACHED_ACTION)) {
					// The system's attach names the device by its extra; it takes the attach path below.
					enumDevice(((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)).getDeviceName());
				} else if (action.equals(USB_ATTACHED_ACTION_CONNECT)) {
					// 链接成功
					String usbDeviceAddress = intent
							.getStringExtra("deviceAddress");
					enumDevice(usbDeviceAddress);
				} else if (action.equals(USB_ATTACHED_ACTION_RECONNECT)) {
					// 重新连接

					String usbDeviceAddress = intent
							.getStringExtra("deviceAddress");
					// Reconnect trusts the named device as long as the live list holds it: no
					// support check and no permission request, unlike enumDevice.
					HashMap<String, UsbDevice> devlist = mUsbManager
							.getDeviceList();
					for (String mountaddress : devlist.keySet()) {
						MyLog.printLog(
								4,
								"usbconnect",
								"--RECONNECT mUsbManager ："
										+ mountaddress
										+ "/"
										+ devlist.get(mountaddress)
												.getDeviceName());
					}

					if (devlist != null && devlist.containsKey(usbDeviceAddress)) {
						MyLog.printLog(4, "usbconnect",
								"--RECONNECT 连接：" + usbDeviceAddress);
						UsbDevice thisUsbDevice = devlist.get(usbDeviceAddress);

						UsbPhysicalDevice pDevice = PhysicalDeviceFactory
								.getInstance().createUsbPhysicalDeviceByVidPid(
										thisUsbDevice);
						OPD_DeviceManager.getInstance()
								.addDiscoveredPhysicalDevice(pDevice);

						// The address is set to the device name because detach matches tracked
						// devices by it.
						pDevice.setmAddress(thisUsbDevice.getDeviceName());
						
						boolean isConnectUSB = SharedPreferencesUtil.getBooleanSetting(context, "setting_connect");
						if (isConnectUSB) {
							pDevice.connect();
						}
					}

				} else if (action.equals(USB_DETACHED_ACTION)) {
					// 设备解除连接
					Toast.makeText(context, "USB device detached!",
							Toast.LENGTH_SHORT).show();
					// The pad with that address closes its link, which removes it from the connected devices.
					UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					// Looping over a copied list keeps the iteration independent of any change the
					// manager's map sees while devices disconnect.
					for (PhysicalDeviceAbstract pDevice : new ArrayList<PhysicalDeviceAbstract>(
							OPD_DeviceManager.getInstance().getTempAllPhysicalDeviceList().values())) {
						if (usbDevice.getDeviceName().equals(pDevice.mAddress)) {
							pDevice.disconnect();
						}
					}
				}
			}
		}

	}

	/**
	 * Looks the address up in the live device list and does nothing when a request is already
	 * pending, the address is not listed, the device is unsupported, or permission is already
	 * held.
	 */
	public void enumDevice(String usbDeviceAddress) {
		if (!requestAlertDialogShow) {
			HashMap<String, UsbDevice> devlist = mUsbManager.getDeviceList();

			if (devlist != null && devlist.containsKey(usbDeviceAddress)) {
				UsbDevice thisUsbDevice = devlist.get(usbDeviceAddress);

				boolean isSupportUsb = isSupportUsb( thisUsbDevice);
				if (isSupportUsb) {
					if (!mUsbManager.hasPermission(thisUsbDevice)) {
						// Request code and flags are both 0; the address extra rides along, but
						// the result handler reads the device from EXTRA_DEVICE instead.
						PendingIntent mPermissionIntent = PendingIntent
								.getBroadcast(
										context,
										0,
										new Intent(ACTION_USB_PERMISSION)
												.putExtra("usbDeviceAddress",
														usbDeviceAddress), 0);
						// Registered just before the request so the result broadcast is caught;
						// the receiver unregisters itself when handled.
						context.registerReceiver(mUsbPermission,
								intentFilter_ACTION_USB_PERMISSION);
						 mUsbManager.requestPermission(thisUsbDevice,
						 mPermissionIntent);
						requestAlertDialogShow = true;
					}
				}
			}
		}

	}

	// 权限请求结果的广播接收者，处理完后把广播注销
	private BroadcastReceiver mUsbPermission = new BroadcastReceiver() {
		public void onReceive(Context receiverContext, Intent intent) {
			String action = intent.getAction();
			if (ACTION_USB_PERMISSION.equals(action)) {
				synchronized (this) {
					// 如果找到此设备
					UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					// Null when the result carries no device, in which case nothing is created
					// even if granted.
					String usbAddress = device != null ? device.getDeviceName() : null;

					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						if (device != null) {

							UsbPhysicalDevice pDevice = PhysicalDeviceFactory.getInstance().createUsbPhysicalDeviceByVidPid(device);
							
							OPD_DeviceManager.getInstance().addDiscoveredPhysicalDevice(pDevice);

							pDevice.setmAddress(usbAddress);
							
							boolean isConnectUSB = SharedPreferencesUtil.getBooleanSetting(context, "setting_connect");
							if (isConnectUSB) {
								pDevice.connect();
							}
						}
					}

					// Cleared whether or not permission was granted, so a later attach can ask
					// again.
					requestAlertDialogShow = false;

					// Uses the saved outer context, the same one enumDevice registered with.
					context.unregisterReceiver(mUsbPermission);
				}
			}
		}
	};

	/**
	 * Returns the buflen of the last entry in usb whose hex vid and pid both match, or 0 for a
	 * null device or no match; e.g. "0x0010" drops its first two characters and parses as 16.
	 */
	private synchronized int checkUsbVid(UsbDevice d) {
		int mUsbVendorIdentity = 0;
		if (d == null) {
			mUsbVendorIdentity = 0;
		} else {
			if (usb.size()>0) {
				for (UsbHandleManager  han: usb) {
					if (d.getVendorId() == Integer.valueOf(han.getM_vendorId().substring(2), 16).intValue() && d.getProductId() == Integer.valueOf(han.getM_productId().substring(2), 16).intValue()) {
							mUsbVendorIdentity = Integer.parseInt(han.getBuflen());
					} 
				}
			} 
		}

		return mUsbVendorIdentity;
	}

	
	/**
	 * True only when the decimal "vid_pid" key exists and its mode has at least one item; vendor
	 * 16, product 32 looks up "16_32".
	 */
	private synchronized boolean isSupportUsb(UsbDevice device) {
		boolean flag = false;
		if (device == null) {
			flag = false;
		} else {
			// 以十进制的 vid_pid 为键查找已配置的USB设备
			String vidPid = device.getVendorId()+ "_" + device.getProductId();
			// Empty until UsbHandleXmlParser2 has run, so until then every device counts as
			// unsupported.
			HashMap<String, UsbMode> usbModes = UsbHandleXmlParser2.getSupportUsb();
			if(usbModes.containsKey(vidPid) && usbModes.get(vidPid).getUsbModeItems().size() > 0) {
				flag = true;
			}
		}

		return flag;
	}
}
