/*
 * Runs a one-off search for pads when the screen opens and lists the results as buttons. onCreate
 * registers receivers for Bluetooth discovery, bonding, connect and disconnect events, opens a
 * cancelable search dialog, starts Bluetooth discovery and, when USB is among the stored connect
 * styles, scans attached USB devices against the supportedDevices table. Found devices share
 * foundDevices as "label=detail" strings, which showDeviceList splits to build one button per
 * entry, using the list index as the button id. Connecting a Bluetooth pad is done by a broadcast
 * carrying the address, name, class name and driver, with a session id built from the current
 * controller count.
 */
package com.evsanix.appshare.newActivites;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.content.IntentFilter;

import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.config.loader.GamePadConfigLoader;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.ScreenSize;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.evsanix.appshare.newActivites.view.AddGamePadButton;

import java.util.ArrayList;
import java.util.List;

public class MainAddGamePadActivity extends BaseActivity {

	@Override
	public final void setupContent() {
		finish();
	}

	LinearLayout itemLayout = null;
	/**
	 * 已扫描到的设备列表
	 */
	List foundDevices = new ArrayList();
	/**
	 * 已配置的手柄列表
	 */
	private List gamePads = GamePadConfigLoader.gamePads;
	/**
	 * USB已扫描到的手柄列表
	 */
	List usbDevices = new ArrayList();
	/**
	 * Null without Bluetooth hardware; onCreate then skips discovery and only the USB scan can add
	 * entries.
	 */
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * 是否正在搜索设备
	 */
	boolean searching = false;
	/**
	 * 是否已完成扫描
	 */
	boolean scanFinished = false;
	/**
	 * Opened in onCreate; while it is still showing, showDeviceList draws the list even when it is
	 * empty.
	 */
	public ProgressDialog searchDialog;
	TextView noSearchText = null;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		settings = getApplicationContext().getSharedPreferences(
				"handleSetting", Context.MODE_MULTI_PROCESS);
		// One filter gathers the discovery, bond, scan-mode and pairing actions handled by
		// bluetoothReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND); // ==蓝牙设备发现==
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intentFilter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
		intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
		intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
		intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
		this.context.registerReceiver(bluetoothReceiver, intentFilter); // ==注册接收器==
		this.context
				.registerReceiver(
						this.connectedReceiver,
						new IntentFilter(
								"com.jalromex.bluetooth.connected"));
		// disconnectedReceiver is registered twice with two filters; the single unregisterReceiver
		// call in onDestroy removes both registrations.
		this.context
				.registerReceiver(
						this.disconnectedReceiver,
						new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		this.context
				.registerReceiver(
						this.disconnectedReceiver,
						new IntentFilter(
								"com.jalromex.bluetooth.disconnected"));

		setBaseBackground(R.drawable.mainbackground);
		middleLayout.removeAllViews();
		View currentView = this.getLayoutInflater().inflate(
				R.layout.activity_addgamepad, null);
		middleLayout.addView(currentView);
		itemLayout = (LinearLayout) currentView.findViewById(R.id.item_layout);
		noSearchText = (TextView) currentView.findViewById(R.id.no_search);
		noSearchText.setVisibility(View.GONE);
		// Indeterminate and cancelable, so the user can dismiss it before the scan ends.
		searchDialog = ProgressDialog.show(context, null,
				context.getString(R.string.searching_device), true, true);
		hideMenu();
		// 手柄配置为空时重新加载
		if (gamePads.size() == 0) {
			// The loader runs on its own thread, so gamePads may still be empty for the rest of
			// onCreate.
			new GamePadConfigLoader(context).start();
		}

		usbManager = (UsbManager) context
				.getSystemService(Context.USB_SERVICE);
		vendorId = 1118;
		productId = 654;
		searching = true;
		if (bluetoothAdapter != null) {
			// Any discovery already running is cancelled first, so startDiscovery begins a fresh
			// scan.
			bluetoothAdapter.cancelDiscovery();
			if (!bluetoothAdapter.isEnabled()) {
				bluetoothAdapter.enable();
			}
			bluetoothAdapter.startDiscovery();
		}

		// The USB records are rebuilt from scratch, while foundDevices is not cleared here.
		usbDevices.clear();
		String connectStyles = HandleSettings.getSetting(context, "isConnectStyle");
		// A null setting skips USB; otherwise the check is a substring match on the localized USB
		// name written at first run.
		if (connectStyles != null && connectStyles.contains(getString(R.string.usb))) {
			// 遍历USB设备，判断是否有支持的手柄
			new UsbPermissionRequester(this);
			scanUsbDevices();
			// Shown straight after the USB scan, before any Bluetooth result arrives; with the
			// dialog open the list branch runs even if nothing was found.
			showDeviceList(foundDevices);
		}
	}

	/**
	 * 遍历USB设备判断是否有支持的手柄
	 */
	private void scanUsbDevices() {
		UsbDevice device;
		// Each attached device is matched by exact vendor and product id against supportedDevices;
		// the outer label lets a duplicate jump to the next device.
		outer: for (UsbDevice tmpDevice : usbManager.getDeviceList().values()) {
			device = tmpDevice;
			boolean flag = false;

			for (int j = 0; j < supportedDevices.length; ++j) {
				if (device.getVendorId() == supportedDevices[j][0]
						&& device.getProductId() == supportedDevices[j][1]) {
					flag = true;
					break;
				}
			}
			if (flag) {
				// A record reads name|VVVV:PPPP|CCCC|1280 with ids and class as four-digit
				// upper-case hex, so vendor 0x79 and product 0x6 give 0079:0006.
				StringBuilder builder = new StringBuilder();
				builder.append(device.getDeviceName()).append("|")
						.append(String.format("%04X:%04X", device.getVendorId(),
								device.getProductId()))
						.append("|").append(String.format("%04X", device.getDeviceClass()))
						.append("|")
						.append("1280");
				// After the exact-match check, any stored record holding the same VID:PID pair
				// also skips the device, so each id pair is listed once even when device names
				// differ.
				if (usbDevices.indexOf(builder.toString()) == -1) {
					for (Object entry : usbDevices) {
						String entryText = (String) entry;
						// 排除同一个手柄(不同的接口)
						if (entryText.contains(String.format("%04X:%04X", device.getVendorId(),
								device.getProductId())))
							continue outer;
					}
					usbDevices.add(builder.toString());
					// The shown entry is the localized USB label, '=', then the record, so
					// showDeviceList uses the label as title and the record as subtitle.
					foundDevices.add(getString(R.string.usb) + "=" + builder);
				}
				System.out.println(usbDevices);
			}
		}
	}

	void showToast(Object message) {
		Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
	}

	// 发送广播连接蓝牙手柄，最多连接4个
	void connectBluetoothDevice(String name, String address, String driver, String className) {
		softVersion = SoftCustomizedVersion.UNKNOWN_VERSION;
		if (softVersion != SoftCustomizedVersion.UNKNOWN_VERSION) {
			if (softVersion == SoftCustomizedVersion.WAMO_CUSTOMIZED_VERSION) {
				if (!name.equals("SamplePad") && !name.equals("Sample Pad")) {
					Toast.makeText(context, R.string.mydevice_prompt_no_wamo, Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		// The count is read once and serves two purposes: at four or more nothing is sent, and
		// below that it becomes the session id suffix, so a count of 2 gives an id ending in 2.
		int count = ControllerBroadcaster.getCount();
		if (count >= 4) {
			Toast.makeText(context, R.string.mydevice_prompt_no_conn, Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent("broadcast2connectbluetoothdevice");
			intent.putExtra("bt", address);
			intent.putExtra("btname", name);
			intent.putExtra("btclassname", className);
			intent.putExtra("driver", driver);
			intent.putExtra("sessionid", "com.jalromex.ime.controller" + count);
			context.sendBroadcast(intent);
		}
	}

	// 显示搜索到的设备列表，每项格式为 名称=地址
	void showDeviceList(List list) {
		// The list is drawn when it has entries, the search dialog is still showing, or the scan
		// has not finished; only an empty list after a finished scan with the dialog closed shows
		// the no-result text.
		noSearchText.setVisibility(View.GONE);
		if (list.size() != 0 || searchDialog.isShowing() || !scanFinished) {
			itemLayout.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				AddGamePadButton button = new AddGamePadButton(this);
				// Split on '=': the first part becomes the title, the second the subtitle and the
				// key looked up in ControllerBroadcaster.
				String[] parts = ((String) list.get(i)).split("=");
				if (parts != null && parts.length > 1) {
					button.setTitle(parts[0]);
					button.setSubtitle(parts[1]);
				}
				// Entries already known to ControllerBroadcaster get the gamepad icon, others the
				// add icon.
				if (ControllerBroadcaster.indexOfAddress(parts[1]) != -1) {
					button.setIconResource(R.drawable.gamepad);
				} else {
					button.setIconResource(R.drawable.add_gamepad_pic);
				}
				// The id is the list index, which DeviceClickListener also receives, so entries
				// must keep their order until the list is redrawn.
				button.setId(i);
				button.setPadding(15, 0, 15, 0);
				button.setFocusable(true);
				// Each button asks for focus as it is added; after the loop focus is moved to the
				// first child so it rests on the top entry.
				button.requestFocus();
				button.requestFocusFromTouch();
				button.setOnClickListener(new DeviceClickListener(this, i));
				// Width is 38% of ScreenSize.height and height 26.5% of ScreenSize.width, so a
				// 1920 by 1080 screen gives 410 by 508 pixels.
				itemLayout.addView(button,
						new ViewGroup.LayoutParams((int) (ScreenSize.height * 0.38),
								(int) (ScreenSize.width * 0.265)));
			}
			if (itemLayout.getChildCount() > 0) {
				itemLayout.getChildAt(0).requestFocus();
			}
			return;
		}
		noSearchText.setVisibility(View.VISIBLE);
	}

	/**
	 * A substring match on the hex vendor prefix of a record; a match also shows a toast.
	 */
	boolean isUsbGamePad(String deviceInfo) {
		boolean isUsb = false;
		if (deviceInfo.contains("8380:") || deviceInfo.contains("045E:")) {
			Toast.makeText(context, "\u8fde\u63a5USB\u8bbe\u5907", Toast.LENGTH_LONG).show();
			isUsb = true;
		}
		return isUsb;
	}

	/**
	 * Sends a bare broadcast with no extras through the application context, then shows a toast.
	 */
	void requestUsbConnection() {
		Intent intent = new Intent("handleUSBConnection");
		context.getApplicationContext().sendBroadcast(intent);
		Toast.makeText(context, "\u8fde\u63a5USB\u8bbe\u5907", Toast.LENGTH_LONG).show();
	}

	int vendorId;
	int productId;
	private UsbManager usbManager;
	private SharedPreferences settings;

	// 本地广播接收器
	private BroadcastReceiver connectedReceiver = new AddGameReceiver(this);
	private BroadcastReceiver disconnectedReceiver = new AddGameReceiver(this);
	private BroadcastReceiver bluetoothReceiver = new BluetoothDiscoveryReceiver(this);

	BroadcastReceiver usbReceiver = new UsbPermissionReceiver(this, new NoOpUsbPermissionCallback(this));

	@Override
	protected void onDestroy() {
		// Removes the three receivers registered in onCreate; it must stay in step with those
		// registrations, since unregistering an unknown receiver throws.
		this.context.unregisterReceiver(connectedReceiver);
		this.context.unregisterReceiver(disconnectedReceiver);
		this.context.unregisterReceiver(bluetoothReceiver);
		super.onDestroy();

	}

	public SoftCustomizedVersion softVersion = SoftCustomizedVersion.UNKNOWN_VERSION;

	public enum SoftCustomizedVersion {
		WAMO_CUSTOMIZED_VERSION,
		JYD_CUSTOMIZED_VERSION,
		UNKNOWN_VERSION
	}

	private Handler handler = new AddGameHandler(this);

	/**
	 * 支持的USB手柄列表（{vendorId，productId}）
	 */
	static int[][] supportedDevices = new int[][] {
			new int[] { 0x045e, 0x028e }, new int[] { 0x054c, 0x0268 }, new int[] { 0x8380, 0x7 },
			new int[] { 0x1188, 0x55aa }, new int[] { 0x8380, 0x2272 }, new int[] { 0x11ff, 0x3341 },
			new int[] { 0x79, 0x6 }, new int[] { 0x8380, 0x2165 }, new int[] { 0x8380, 0x3 },
			new int[] { 0xe8f, 0x3 }, new int[] { 0x46d, 0xc21d }, new int[] { 0x46d, 0xc21f },
			new int[] { 0x46d, 0xc21e }, new int[] { 0x46d, 0xc218 }, new int[] { 0x62a, 0x8668 },
			new int[] { 0x6a3, 0xf620 }, new int[] { 0x6a3, 0x621 }, new int[] { 0x79, 0x11 }, };

}
