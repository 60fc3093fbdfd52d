/*
 * Runs the controller setup screen. onCreate first writes default settings into the
 * "handleSetting" preferences if that file is empty, then puts the main layout into the base
 * class's middle area and wires the four pad buttons, the add button and the menu buttons to one
 * shared click listener. It then registers Bluetooth and custom-action receivers, stops the PS3
 * service if one is connected, and starts the Calvanex manager with error, device and mapping
 * callbacks. The static helpers refresh the pad buttons from a device list, apply the global
 * mappings and install a key-code filter. onDestroy releases the manager and unregisters exactly
 * the six receivers that onCreate registered.
 */
package com.evsanix.appshare.newActivites;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.bluetooth.ps3.service.SixaxisService;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.ScreenSize;
import com.evsanix.appshare.newActivites.view.MyButton;
import com.global.AppShareApplication;
import com.global.MappingConfig;
import com.global.util.AppUtils;
import com.global.util.DeviceUtils;
import com.calvanex.api.CalvanexManager;
import com.calvanex.api.KeyCodeFilter;
import com.calvanex.api.MatchedDevice;
import com.calvanex.api.PadMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * 驾配器配置界面
 */
public class MainConnectingActivity extends BaseActivity {
	/**
	 * The P1–P4 buttons are package-private so the static showPads can reach them through an
	 * activity reference; they are null until onCreate looks them up.
	 */
	MyButton pad1 = null, pad2 = null, pad3 = null, pad4 = null;
	private MyButton addButton = null;
	private Button testProgramButton = null;
	private TextView testProgramText = null;
	private View rootView = null;
	private TextView modeText = null;
	private ImageView bottomMenuImage = null;
	Context context;
	private SharedPreferences prefs;
	
	/**
	 * DeviceCallback receives this handler in onCreate, so device events reach the activity
	 * through its message queue.
	 */
	Handler handler = new MainConnectingHandler(this);

	/**
	 * getDefaultAdapter returns null on hardware without Bluetooth, which is why onCreate
	 * null-checks this before using it.
	 */
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	List foundDevices = new ArrayList();

	private AppShareApplication app = AppShareApplication.getInstance();

	/**
	 * Holds at most one dialog, because showProgress dismisses the previous one before it creates
	 * a new one.
	 */
	public ProgressDialog progressDialog = null;
	/**
	 * Set at the very start of onDestroy.
	 */
	boolean destroyed = false;
	/**
	 * Static, so the flag is shared by every instance and survives recreation of the activity;
	 * only clearFirstRun resets it.
	 */
	static boolean firstRun = true;

	private RelativeLayout addpadLayout = null, contentLayout = null;
	private Button unusedButton = null;
	
	//当前用户的语言是否不是中文
	private boolean notChinese = false;

	/**
	 * Only a message equal to the startConn string arms the 20 * 1000 = 20000 ms
	 * ConnectTimeoutTask; other messages, such as stopPs3Service, get no timeout. The timeout runs
	 * on its own new Timer, not on connectTimer, so cancelling connectTimer in onDestroy does not
	 * cancel it.
	 */
	final void showProgress(String message) {
		dismissProgress();
		progressDialog = new ProgressDialog(MainConnectingActivity.this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(message);
		progressDialog.show();
		if (message.equals(context.getString(R.string.startConn))) {
			Timer timer = new Timer();
				timer.schedule(new ConnectTimeoutTask(this), 20 * 1000);
		}
	}

	/**
	 * Clears the field after dismissing, so calling this again, or calling showProgress
	 * afterwards, is a no-op on the old dialog.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 根据手柄列表刷新P1~P4按钮
	 */
	static void showPads(MainConnectingActivity activity, ArrayList list) {
		// Shows the first min(size, 4) buttons and hides the rest; an empty list hides all four.
		// For a list longer than four, the first switch leaves visibility as it was, and entries
		// past the fourth are not shown. Every entry must be a MatchedDevice or the cast throws.
		int size = list.size();
		switch (size) {
		case 0:
			activity.pad1.setVisibility(View.GONE);
			activity.pad2.setVisibility(View.GONE);
			activity.pad3.setVisibility(View.GONE);
			activity.pad4.setVisibility(View.GONE);
			break;
		case 1:
			activity.pad1.setVisibility(View.VISIBLE);
			activity.pad2.setVisibility(View.GONE);
			activity.pad3.setVisibility(View.GONE);
			activity.pad4.setVisibility(View.GONE);
			break;
		case 2:
			activity.pad1.setVisibility(View.VISIBLE);
			activity.pad2.setVisibility(View.VISIBLE);
			activity.pad3.setVisibility(View.GONE);
			activity.pad4.setVisibility(View.GONE);
			break;
		case 3:
			activity.pad1.setVisibility(View.VISIBLE);
			activity.pad2.setVisibility(View.VISIBLE);
			activity.pad3.setVisibility(View.VISIBLE);
			activity.pad4.setVisibility(View.GONE);
			break;
		case 4:
			activity.pad1.setVisibility(View.VISIBLE);
			activity.pad2.setVisibility(View.VISIBLE);
			activity.pad3.setVisibility(View.VISIBLE);
			activity.pad4.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Index i fills pad i+1. For example, a list of two devices makes the first switch show P1
		// and P2 and hide P3 and P4, and this loop then puts the two device names on P1 and P2.
		for (int i = 0; i < size; i++) {
			MatchedDevice info = (MatchedDevice) list.get(i);
			switch (i) {
			case 0:
				activity.pad1.setSubtitle("");
				activity.pad1.setGamepadIcon();
				activity.pad1.setTitle(info.name);
				activity.pad1.showPosition();
				activity.pad1.setVisibility(View.VISIBLE);
				break;
			case 1:
				activity.pad2.setSubtitle("");
				activity.pad2.setGamepadIcon();
				activity.pad2.setTitle(info.name);
				activity.pad2.showPosition();
				activity.pad2.setVisibility(View.VISIBLE);
				break;
			case 2:
				activity.pad3.setSubtitle("");
				activity.pad3.setGamepadIcon();
				activity.pad3.setTitle(info.name);
				activity.pad3.showPosition();
				activity.pad3.setVisibility(View.VISIBLE);
				break;
			case 3:
				activity.pad4.setSubtitle("");
				activity.pad4.setGamepadIcon();
				activity.pad4.setTitle(info.name);
				activity.pad4.showPosition();
				activity.pad4.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 把全局设置应用到每个手柄
	 */
	static void applySettings(HashMap map) {
		// Keys must be Integer and values PadMapper. On each device the secondary setting is
		// applied after the primary one.
		for (Integer key : (Set<Integer>) map.keySet()) {
			PadMapper device = (PadMapper) map.get(key);
			device.applyMapping(MappingConfig.getInstance().primaryMapping);
			device.applyMapping(MappingConfig.getInstance().secondaryMapping);
		}
	}

	// 空实现
	static void debugLog() {
	}

	/**
	 * This is the only place that clears the static firstRun flag.
	 */
	static void clearFirstRun() {
		firstRun = false;
	}

	/**
	 * 注册需要的上报事件
	 */
	static void requestReports() {
		// All four key codes are added before build(), and only the built filter is passed to the
		// manager.
		KeyCodeFilter filter = new KeyCodeFilter();
		filter.addKeyCode(20481);
		filter.addKeyCode(20482);
		filter.addKeyCode(20484);
		filter.addKeyCode(20485);
		filter.build();
		CalvanexManager.getInstance().setKeyFilter(filter);
	}

	private LinearLayout modeExplainLayout = null;
	private TextView modeExplainText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is already set while the base class's
		// onCreate runs; MainPs3Activity sets it to true instead.
		ready = false;
		super.onCreate(savedInstanceState);
		context = this;
		// The report upload thread starts only when getNetworkType returns something other than 0.
		if (AppUtils.getNetworkType(this) != 0) {
			ReportUploadThread reportThread = new ReportUploadThread(this);
			reportThread.start();
		}

		// 初始化SharedPreferences默认配置文件
		prefs = getApplicationContext().getSharedPreferences("handleSetting", MODE_MULTI_PROCESS);
		
		// Defaults are written only when the preference file is empty, so values written on a
		// later run are never overwritten here.
		if (prefs.getAll().size() == 0) {
			SharedPreferences.Editor editor = prefs.edit();
			// When the adapter is null, enable() is never called because of short-circuiting.
			// Otherwise enable() is actually called, and its return value decides isOpenBlueTooth.
			if (bluetoothAdapter == null || !bluetoothAdapter.enable())
				editor.putBoolean("isOpenBlueTooth", false); // 是否打开蓝牙
														// true：打开/false：关闭
			else
				editor.putBoolean("isOpenBlueTooth", true);
			// Builds a comma-separated list such as "usb,wifi,bluetooth"; the bluetooth entry is
			// added only when an adapter exists, so without one the list has two entries.
			StringBuilder style = new StringBuilder().append(
					getString(R.string.usb)).append(",").append(
					getString(R.string.wifi));
			if (bluetoothAdapter != null) {
				style.append(",").append(getString(R.string.bluetooth));
			}
			editor.putString("isConnectStyle", style.toString());
			// The string was already taken by toString, so clearing the builder does not change
			// the stored value.
			style.setLength(0);
			editor.putBoolean("isOneKeyConnect", true); // 一键连接独立按键true：打开/false：关闭
			// The first entry of connect_model is the default connection model.
			editor.putString("isTurnConnect", getResources().getStringArray(
					R.array.connect_model)[0]); // 自动识别手柄类型交替式/混合式
			editor.putBoolean("isFunctionNoti", true); // 是否进行功能提示
			editor.putBoolean("isDeveloper", false); // 是否开启开发者模式
			
			// The mouse and touch features default to on only on rooted devices.
			if (DeviceUtils.isRooted()) {
				editor.putBoolean("isSupportMouse", true); // 是否支持外设鼠标功能
				editor.putBoolean("isSupportTouch", true); // 是否支持触摸功能
			} else {
				editor.putBoolean("isSupportMouse", false); 
				editor.putBoolean("isSupportTouch", false); 
			}

			editor.putInt("screenwidth", ScreenSize.width); // 设置屏幕分辨率横坐标
			editor.putInt("screenheight", ScreenSize.height); // 设置屏幕分辨率纵坐标
			editor.putBoolean("isPs3", false); // 设置PS3是否连接
			// commit writes synchronously, so the defaults exist before the rest of onCreate reads
			// anything.
			editor.commit();
		}
		

		// middleLayout belongs to the base class; it is cleared so that only activity_main shows
		// in it.
		middleLayout.removeAllViews();
		rootView = getLayoutInflater().inflate(R.layout.activity_main, null);
		middleLayout.addView(rootView);

		contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout);
		addpadLayout = (RelativeLayout) rootView
				.findViewById(R.id.addpad_layout);
		testProgramButton = (Button) rootView.findViewById(R.id.testprogram);
		testProgramText = (TextView) rootView.findViewById(R.id.testprogram_text);
		modeText = (TextView) rootView.findViewById(R.id.mode_text);
		bottomMenuImage = (ImageView) rootView.findViewById(R.id.main_bottom_menu3);
		modeExplainLayout = (LinearLayout) rootView.findViewById(R.id.mode_exlpain_ll);
		modeExplainText = (TextView) rootView.findViewById(R.id.mode_exlpain);
		// ps3Button and normalButton come from the base class. Every button shares
		// menuClickListener, which must tell them apart by the clicked view.
		ps3Button.setOnClickListener(menuClickListener);
		normalButton.setOnClickListener(menuClickListener);
		testProgramButton.setOnClickListener(menuClickListener);

		pad1 = (MyButton) rootView.findViewById(R.id.p1);
		pad2 = (MyButton) rootView.findViewById(R.id.p2);
		pad3 = (MyButton) rootView.findViewById(R.id.p3);
		pad4 = (MyButton) rootView.findViewById(R.id.p4);
		addButton = (MyButton) rootView.findViewById(R.id.add);
		pad1.setIconByType(mode);
		pad2.setIconByType(mode);
		pad3.setIconByType(mode);
		pad4.setIconByType(mode);
		// Placeholder titles ("add new" text plus P1–P4) stay until showPads replaces them with
		// device names.
		pad1.setTitle(getResources().getString(R.string.add_new_stick) + "P1");
		pad2.setTitle(getResources().getString(R.string.add_new_stick) + "P2");
		pad3.setTitle(getResources().getString(R.string.add_new_stick) + "P3");
		pad4.setTitle(getResources().getString(R.string.add_new_stick) + "P4");

		pad1.setOnClickListener(menuClickListener);
		pad2.setOnClickListener(menuClickListener);
		pad3.setOnClickListener(menuClickListener);
		pad4.setOnClickListener(menuClickListener);
		addButton.setOnClickListener(menuClickListener);
		// The add button stays visible only while ControllerBroadcaster reports at least one
		// controller.
		if (ControllerBroadcaster.getCount() == 0) {
			addButton.setVisibility(View.GONE);
		}
		
		modeExplainText.setVisibility(View.GONE);
		normalButton.setVisibility(View.GONE);

		addpadLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);

		// Each registerReceiver here must have a matching unregisterReceiver in onDestroy. The
		// receiver fields are declared further down, but field initialisers run at construction,
		// so they are non-null by now.
		IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(discoveryReceiver, discoveryFilter);
		IntentFilter disconnectFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		disconnectFilter.addAction("com.jalromex.bluetooth.disconnected");
		registerReceiver(disconnectReceiver, disconnectFilter);
		// The same events as MainActivity's receivers: a pad connected, the PS3 driver's state,
		// address and success.
		registerReceiver(retryReceiver, new IntentFilter("com.jalromex.bluetooth.connected"));
		registerReceiver(refreshReceiver, new IntentFilter("com.dancingpixelstudios.sixaxiscompatibilitychecker.state"));
		registerReceiver(addressReceiver, new IntentFilter("com.dancingpixelstudios.sixaxiscompatibilitychecker.address"));
		registerReceiver(successToastReceiver, new IntentFilter("com.dancingpixelstudios.sixaxiscompatibilitychecker.success"));

		// The PS3 service is stopped before the Calvanex manager starts discovery below.
		if (app.isPs3Connected()) {
			Intent serviceIntent = new Intent(this, SixaxisService.class);
			stopService(serviceIntent);
			// This message is not startConn, so this dialog gets no 20-second timeout.
			showProgress(context.getString(R.string.stopPs3Service));
		}

		// The manager is set up in this order: init, then prepare, then the error callback, then
		// start and startListening. The device and mapping callbacks are attached only after
		// listening has begun.
		CalvanexManager.getInstance().init(this);
		CalvanexManager.getInstance().prepare();
		CalvanexManager.getInstance().setErrorCallback(
				new ErrorCallback(this));
		CalvanexManager.getInstance().start();
		CalvanexManager.getInstance().startListening();

		CalvanexManager.getInstance().setDeviceCallback(
				new DeviceCallback(handler));
		CalvanexManager.getInstance().setMapCallback(
				new ReportListener(this));
		
		Configuration cfg = this.getResources().getConfiguration(); // 获取设置的配置信息
		// getDisplayName(locale) gives the language name written in that language itself.
		String localeString = cfg.locale.getDisplayName(cfg.locale);
		
		// notChinese is true when the name is null, one character or less, or, once its first
		// character is upper-cased, does not begin with "中文". A Chinese locale's name begins with
		// "中文", so it gives false, while "English" gives true.
		notChinese = localeString == null || localeString.length() <= 1 || !(new StringBuilder().append(Character.toUpperCase(localeString.charAt(0))).append(localeString.substring(1)).toString()).startsWith("中文");
	}

	@Override
	public final void setupContent() {
		this.finish();
	}

	/**
	 * These receivers are created at construction with this activity as their owner, before
	 * onCreate registers them.
	 */
	private BroadcastReceiver addressReceiver = new AddressReceiver(this);
	private BroadcastReceiver disconnectReceiver = new BluetoothDisconnectReceiver(this);

	Timer connectTimer = new Timer();
	int timerPeriod = 6000;
	boolean timeoutReached;

	private BroadcastReceiver discoveryReceiver = new BluetoothDiscoveryReceiver2(this);

	private BroadcastReceiver refreshReceiver = new ActivityRefreshReceiver(this);
	
	private BroadcastReceiver retryReceiver = new ActivityRetryReceiver(this);	
    private BroadcastReceiver successToastReceiver = new SuccessToastReceiver(this);

	@Override
	protected void onDestroy() {
		// Set before any teardown, so code that checks destroyed during teardown already sees
		// true.
		destroyed = true;
		connectTimer.cancel();
		dismissProgress();
		// The manager is released before the receivers are unregistered, and super.onDestroy runs
		// last.
		CalvanexManager.getInstance().release();
		unregisterReceiver(discoveryReceiver);
		unregisterReceiver(disconnectReceiver);
		unregisterReceiver(retryReceiver);
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(addressReceiver);
		unregisterReceiver(successToastReceiver);
		super.onDestroy();
	}
}
