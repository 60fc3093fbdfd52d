/*
 * Builds the main screen inside the base activity's middleLayout and keeps it in step with the pad
 * manager. onCreate seeds the shared "handleSetting" preferences, binds the slot buttons and
 * registers three broadcast receivers that onDestroy unregisters. onResume hooks up the
 * CalvanexManager callbacks the first time the application reports the service ready, then redraws
 * the slots from padList through updatePadButtons. Waiting dialogs live in the single
 * progressDialog field, which releaseResources replaces and dismissProgressDialog clears, and the
 * Timer that may close a dialog is cancelled in onDestroy.
 */
package com.evsanix.appshare.newActivites;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.evsanix.appshare.newActivites.view.MyButton;
import com.global.AppShareApplication;
import com.global.MappingConfig;
import com.global.util.AppUtils;
import com.global.util.DeviceUtils;
import com.calvanex.api.KeyCodeFilter;
import com.calvanex.api.MatchedDevice;
import com.calvanex.api.CalvanexManager;
import com.calvanex.api.PadMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * Main screen. It shows up to four connected pads in slots P1 to P4, writes first-run defaults,
 * and registers the calvanex listeners once per process.
 */
public class MainActivity extends BaseActivity {

	/**
	 * Handed to DeviceCallback in registerCalvaNexListeners, so device events from the manager are
	 * posted through this activity's handler.
	 */
	Handler handler = new MainHandler(this);
	/**
	 * Multi-process view of the "handleSetting" store; an empty store triggers the first-run
	 * defaults in onCreate.
	 */
	private SharedPreferences settings;
	/**
	 * Null on hardware without Bluetooth; onCreate checks it before calling enable and before
	 * adding Bluetooth to the connect styles.
	 */
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	private MyButton pad1 = null;
	private MyButton pad2 = null;
	private MyButton pad3 = null;
	private MyButton pad4 = null;
	private MyButton addPadButton = null;
	private Button testProgramButton = null;
	private TextView testProgramText = null;
	private View rootView = null;
	private TextView modeText = null;
	private ImageView bottomMenuImage = null;
	private List gamePadList = new ArrayList();

	private AppShareApplication application = AppShareApplication.getInstance();

	@Override
	public final void setupContent() {
		finish();
	}

	/**
	 * Holds at most one live dialog: releaseResources dismisses any previous one before creating a
	 * new one, and dismissProgressDialog or DismissTask can close it.
	 */
	public ProgressDialog progressDialog = null;

	// 释放PS3相关资源，显示等待动画
	void releasePs3Resources() {
		stopService(new Intent(this, SixaxisService.class));
		// Uses the stop message, so unless it equals the connect message no 20 s timeout is
		// scheduled and the dialog stays until dismissed or cancelled.
		releaseResources(this.getString(R.string.stopPs3Service));
	}

	// 释放资源显示等待动画
	void releaseResources(String message) {
		// Clearing first keeps progressDialog pointing at one dialog; without it an older dialog
		// would stay on screen with no reference left to dismiss it.
		dismissProgressDialog();
		progressDialog = new ProgressDialog(this);

		// Cancelable, so Back can close the dialog even when no timeout has been scheduled.
		progressDialog.setCancelable(true);
		progressDialog.setMessage(message);

		progressDialog.show();

		// Only the connect message gets a timeout. Each call schedules DismissTask on the
		// activity's Timer after 20000 ms, which is 20 s.
		if (message.equals(this.getString(R.string.startConn))) {
			// A java.util.Timer cannot schedule after cancel, and onDestroy cancels this one, so
			// this must only run while the activity is alive.
			timer.schedule(new DismissTask(this), 20000L);
		}
	}

	// 关闭等待对话框
	final void dismissProgressDialog() {
		// The null check makes repeated calls harmless, and nulling the field stops a later call
		// from dismissing an already closed dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private LinearLayout modeExplainLayout = null;
	private TextView modeExplainText = null;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ready = false;
		super.onCreate(savedInstanceState);
		context = this;
		if (AppUtils.getNetworkType(this) != 0) {
			new ConnectionLogThread(this).start();
		}

		// MODE_MULTI_PROCESS makes the store reload its file, so values written by another process
		// sharing "handleSetting" are seen here.
		settings = getApplicationContext().getSharedPreferences("handleSetting",
				Context.MODE_MULTI_PROCESS);
		// An empty store counts as first run; once any key exists none of these defaults are
		// written again, so a key added here later will not reach existing installs.
		if (settings.getAll().size() == 0) {
			SharedPreferences.Editor editor = settings.edit();
			// enable() is called as a side effect of choosing the default; isOpenBlueTooth records
			// whether that request returned true, and is false when there is no adapter.
			if ((bluetoothAdapter != null) && (bluetoothAdapter.enable())) {
				editor.putBoolean("isOpenBlueTooth", true);
			} else {
				editor.putBoolean("isOpenBlueTooth", false);
			}
			// Connect styles are stored as one comma-joined string of localized names, three with
			// an adapter and two without; readers test membership with contains on these same
			// strings.
			StringBuilder builder = new StringBuilder();
			builder.append(this.getString(R.string.usb)).append(",")
					.append(this.getString(R.string.wifi));
			if (bluetoothAdapter != null) {
				builder.append(",").append(this.getString(R.string.bluetooth));
			}

			editor.putString("isConnectStyle", builder.toString());
			builder.setLength(0);

			editor.putBoolean("isOneKeyConnect", true);
			String[] connectModel = getResources().getStringArray(R.array.connect_model);
			// The default connect mode is the first entry of the connect_model array, so
			// reordering that array changes the default for new installs.
			editor.putString("isTurnConnect", connectModel[0]);
			editor.putBoolean("isFunctionNoti", true);

			editor.putBoolean("isDeveloper", false);
			// Mouse and touch support default to on only for rooted devices.
			if (DeviceUtils.isRooted()) {
				editor.putBoolean("isSupportMouse", true);
				editor.putBoolean("isSupportTouch", true);
			} else {
				editor.putBoolean("isSupportMouse", false);
				editor.putBoolean("isSupportTouch", false);
			}

			// Screen size is copied from ScreenSize at first run only and is not refreshed here
			// afterwards.
			editor.putInt("screenwidth", ScreenSize.width);
			editor.putInt("screenheight", ScreenSize.height);
			editor.putBoolean("isPs3", false);
			// commit writes synchronously, so the defaults are stored before the rest of onCreate
			// runs.
			editor.commit();
		}

		// The middle area is cleared and refilled with activity_main, so every lookup below goes
		// through rootView.
		middleLayout.removeAllViews();
		rootView = getLayoutInflater().inflate(R.layout.activity_main, null);
		middleLayout.addView(rootView);

		// 查找UI组件
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.layout);
		addPadLayout = (RelativeLayout) rootView.findViewById(R.id.addpad_layout);
		testProgramButton = (Button) rootView.findViewById(R.id.testprogram);
		testProgramText = (TextView) rootView.findViewById(R.id.testprogram_text);
		modeText = (TextView) rootView.findViewById(R.id.mode_text);
		bottomMenuImage = (ImageView) rootView.findViewById(R.id.main_bottom_menu3);
		modeExplainLayout = (LinearLayout) rootView.findViewById(R.id.mode_exlpain_ll);
		modeExplainText = (TextView) rootView.findViewById(R.id.mode_exlpain);

		ps3Button.setOnClickListener(menuClickListener);
		normalButton.setOnClickListener(menuClickListener);
		testProgramButton.setOnClickListener(menuClickListener);

		pad1 = (MyButton) rootView.findViewById(R.id.p1);
		pad2 = (MyButton) rootView.findViewById(R.id.p2);
		pad3 = (MyButton) rootView.findViewById(R.id.p3);
		pad4 = (MyButton) rootView.findViewById(R.id.p4);
		addPadButton = (MyButton) rootView.findViewById(R.id.add);

		// 设置图标
		pad1.setIconByType(mode);
		pad2.setIconByType(mode);
		pad3.setIconByType(mode);
		pad4.setIconByType(mode);

		// Placeholder titles end in the slot label P1 to P4 until updatePadButtons replaces them
		// with a device name.
		pad1.setTitle(this.getResources().getString(R.string.add_new_stick)
				+ "P1");
		pad2.setTitle(this.getResources().getString(R.string.add_new_stick)
				+ "P2");
		pad3.setTitle(this.getResources().getString(R.string.add_new_stick)
				+ "P3");
		pad4.setTitle(this.getResources().getString(R.string.add_new_stick)
				+ "P4");

		pad1.setOnClickListener(menuClickListener);
		pad2.setOnClickListener(menuClickListener);
		pad3.setOnClickListener(menuClickListener);
		pad4.setOnClickListener(menuClickListener);
		addPadButton.setOnClickListener(menuClickListener);

		// With no controller counted when the screen opens, the add button is hidden; nothing in
		// this class shows it again.
		if (ControllerBroadcaster.getCount() == 0) {
			addPadButton.setVisibility(View.GONE);
		}

		modeExplainText.setVisibility(View.GONE);
		normalButton.setVisibility(View.GONE);
		addPadLayout.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);

		// If the application reports the driver service running, it is stopped and a waiting
		// dialog is shown.
		if (application.isPs3ServiceRunning()) {
			releasePs3Resources();
		}

		new InstallCheckThread(MainActivity.this, (byte) 0).start();

		// A connected pad ends the connect wait; the PS3 driver's state and success end the PS3 wait
		// and toast.
		registerReceiver(connectReceiver, new IntentFilter("com.jalromex.bluetooth.connected"));
		registerReceiver(stateReceiver, new IntentFilter("com.dancingpixelstudios.sixaxiscompatibilitychecker.state"));
		registerReceiver(usbReceiver, new IntentFilter("com.dancingpixelstudios.sixaxiscompatibilitychecker.success"));
	}

	/**
	 * Redrawn into the slots on each onResume while it is non-null.
	 */
	ArrayList padList;
	/**
	 * Static, so it is shared by every instance in the process; onResume sets it once and this
	 * class never clears it.
	 */
	static boolean padsRegistered = false;

	@Override
	protected void onDestroy() {
		destroyed = true;
		// The manager is released and the timer cancelled before the receivers are removed, so a
		// pending DismissTask does not run after this.
		CalvanexManager.getInstance().release();
		timer.cancel();
		unregisterReceiver(connectReceiver);
		unregisterReceiver(stateReceiver);
		unregisterReceiver(usbReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mainTipView.setVisibility(View.GONE);
		super.onPause();
	}

	private boolean destroyed = false;

	@Override
	protected void onResume() {
		// The empty-state tip is shown only when the manager reports no devices.
		if (CalvanexManager.getInstance().getDevices().size() > 0) {
			mainTipView.setVisibility(View.GONE);
		} else {
			mainTipView.setVisibility(View.VISIBLE);

		}
		// Registration waits for the application to mark the service ready; if it is not ready
		// yet, a later onResume tries again.
		if (AppShareApplication.serviceReady
				&& !padsRegistered) {
			padsRegistered = true;
			registerCalvaNexListeners();
		}
		// Runs after the tip decision above and may override it, since updatePadButtons hides the
		// tip unless the list is empty.
		if (padList != null) {
			updatePadButtons(padList);
		}

		super.onResume();

	}

	// 更新界面上手柄列表
	final void updatePadButtons(ArrayList padMapList) {
		// Slot visibility follows the list size: n entries show P1 to Pn and hide the rest, so
		// size 2 shows P1 and P2; sizes above four hit default and leave visibility as it was,
		// while the loop below still fills only the first four slots.
		int size = padMapList.size();
		mainTipView.setVisibility(View.GONE);
		switch (size) {
		case 0:
			pad1.setVisibility(View.GONE);
			pad2.setVisibility(View.GONE);
			pad3.setVisibility(View.GONE);
			pad4.setVisibility(View.GONE);
			mainTipView.setVisibility(View.VISIBLE);

			break;
		case 1:
			pad1.setVisibility(View.VISIBLE);
			pad2.setVisibility(View.GONE);
			pad3.setVisibility(View.GONE);
			pad4.setVisibility(View.GONE);
			break;
		case 2:
			pad1.setVisibility(View.VISIBLE);
			pad2.setVisibility(View.VISIBLE);
			pad3.setVisibility(View.GONE);
			pad4.setVisibility(View.GONE);
			break;
		case 3:
			pad1.setVisibility(View.VISIBLE);
			pad2.setVisibility(View.VISIBLE);
			pad3.setVisibility(View.VISIBLE);
			pad4.setVisibility(View.GONE);
			break;
		case 4:
			pad1.setVisibility(View.VISIBLE);
			pad2.setVisibility(View.VISIBLE);
			pad3.setVisibility(View.VISIBLE);
			pad4.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// Read once per refresh; it decides whether each subtitle shows the device description or
		// is blanked.
		boolean isDeveloper = HandleSettings.getBooleanSetting(this, "isDeveloper");
		for (int i = 0; i < size; i++) {
			// Each entry must be a MatchedDevice, or the cast throws ClassCastException.
			MatchedDevice matchedDevice = (MatchedDevice) padMapList.get(i);
			switch (i) {
			case 0:
				// Replaces the type icon set in onCreate with the gamepad icon and the placeholder
				// title with the device name.
				pad1.setGamepadIcon();
				if (isDeveloper) {
					pad1.setSubtitle(matchedDevice.description);
				} else {
					pad1.setSubtitle("");
				}
				pad1.setTitle(matchedDevice.name);
				pad1.showPosition();
				pad1.setVisibility(View.VISIBLE);
				break;
			case 1:
				pad2.setGamepadIcon();
				if (isDeveloper) {
					pad2.setSubtitle(matchedDevice.description);
				} else {
					pad2.setSubtitle("");
				}
				pad2.setTitle(matchedDevice.name);
				pad2.showPosition();
				pad2.setVisibility(View.VISIBLE);
				break;
			case 2:
				pad3.setGamepadIcon();
				if (isDeveloper) {
					pad3.setSubtitle(matchedDevice.description);
				} else {
					pad3.setSubtitle("");
				}
				pad3.setTitle(matchedDevice.name);
				pad3.showPosition();
				pad3.setVisibility(View.VISIBLE);
				break;
			case 3:
				pad4.setGamepadIcon();
				if (isDeveloper) {
					pad4.setSubtitle(matchedDevice.description);
				} else {
					pad4.setSubtitle("");
				}
				pad4.setTitle(matchedDevice.name);
				pad4.showPosition();
				pad4.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	// 为每个手柄应用两组映射配置
	static void applyMappings(HashMap padMappers) {
		// Each mapper gets the primary mapping and then the secondary one; keys must be Integer
		// and values PadMapper, or the casts throw.
		for (Integer key : (Set<Integer>) padMappers.keySet()) {
			PadMapper mapper = (PadMapper) padMappers.get(key);
			mapper.applyMapping(MappingConfig.getInstance().primaryMapping);
			mapper.applyMapping(MappingConfig.getInstance().secondaryMapping);
		}
	}

	// 注册需要处理的按键码
	static void registerKeyFilter() {
		// Only these four codes are added, and build() runs before the filter is handed to the
		// manager.
		KeyCodeFilter filter = new KeyCodeFilter();
		filter.addKeyCode(20481);
		filter.addKeyCode(20482);
		filter.addKeyCode(20484);
		filter.addKeyCode(20485);
		filter.build();
		CalvanexManager.getInstance().setKeyFilter(filter);
	}

	final void registerCalvaNexListeners() {
		// init receives this activity before any other manager call; the device and map callbacks
		// are set only after start and startListening.
		CalvanexManager.getInstance().init(this);

		CalvanexManager.getInstance().prepare();
		CalvanexManager.getInstance().setErrorCallback(new ErrorCallback(this));
		CalvanexManager.getInstance().start();
		CalvanexManager.getInstance().startListening();
		CalvanexManager.getInstance().setDeviceCallback(new DeviceCallback(handler));
		CalvanexManager.getInstance().setMapCallback(new MapCallback(this));
	}

	private RelativeLayout addPadLayout = null;
	private RelativeLayout mainLayout = null;

	private Button actionButton = null;

	private boolean enabled = true;

	/**
	 * Shared by releaseResources for dialog timeouts and cancelled in onDestroy.
	 */
	Timer timer = new Timer();
	int timeout = 6000;

	// 本地广播接收器
	private BroadcastReceiver connectReceiver = new ConnectivityReceiver2(this);
	private BroadcastReceiver stateReceiver = new RefreshReceiver(this);
	private BroadcastReceiver usbReceiver = new ToastReceiver(this);

}
