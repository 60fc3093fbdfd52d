package com.evsanix.appshare.newActivites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calvanex.api.CalvanexManager;
import com.calvanex.api.ClientHost;
import com.calvanex.devicemanagementservice.OPD_DeviceManager;
import com.evsanix.appshare.activities.CheckAppActivity;
import com.evsanix.appshare.newActivites.entity.MyGame_Entity;
import com.evsanix.appshare.newActivites.view.SetUpdataActivity;
import com.evsanix.netprovider.HttpJsonClient;
import com.global.AppShareApplication;
import com.jalromex.bluetooth.keyboard.SoftKeyboard;
import com.jalromex.bluetooth.ps3.service.SixaxisService;
import com.jalromex.calvanex.bluetoothconn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The launcher's jobs, each through the screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	Context app = ClientHost.app();
	com.jalromex.deviceconnector.WifiConnectService wifiService = com.jalromex.deviceconnector.DeviceManager.wifiService;

	@Before
	public void freshProcess() {
		ClientHost.newClient();
		AppShareApplication.serviceReady = false;
		AppShareApplication.installed = false;
		MainActivity.padsRegistered = false;
		com.jalromex.deviceconnector.DeviceManager.wifiService = null;
	}

	/** The Wi-Fi pad service an earlier test started stays as it was. */
	@After
	public void keepWifiService() {
		com.jalromex.deviceconnector.DeviceManager.wifiService = wifiService;
	}

	@Test
	@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
	public void startsOnMainScreen() throws Exception {
		installService("1.4.0.4");
		ClientHost.startClient();
		ClientHost.connectPad("00:11:22:33:44:01");
		ClientHost.connectPad("00:11:22:33:44:02");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = (MainActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		ClientHost.waitFor(() -> main.padList != null && main.padList.size() == 2);
		List<String> shown = new ArrayList<String>();
		texts(main.getWindow().getDecorView(), shown);
		System.out.println("001 main screen: " + shown);
		assertTrue(shown.containsAll(List.of("pad 00:11:22:33:44:01", "pad 00:11:22:33:44:02", main.getString(R.string.mode_standard))));
		assertEquals(View.GONE, main.findViewById(R.id.p3).getVisibility());
		// the driver is there and new enough: no install screen
		assertNull(shadowOf(main).getNextStartedActivity());
		SharedPreferences settings = app.getSharedPreferences("handleSetting", Context.MODE_PRIVATE);
		assertEquals("USB,Wi-Fi,Bluetooth", settings.getString("isConnectStyle", null));
		assertEquals(main.getResources().getStringArray(R.array.connect_model)[0], settings.getString("isTurnConnect", null));

		// four pads: four slots of one size side by side, the mode text above them
		ClientHost.connectPad("00:11:22:33:44:03");
		ClientHost.connectPad("00:11:22:33:44:04");
		ClientHost.waitFor(() -> main.padList.size() == 4);
		View p1 = main.findViewById(R.id.p1);
		assertTrue(p1.getWidth() > 0 && main.findViewById(R.id.mode_text).getHeight() > 0);
		int[] ids = { R.id.p1, R.id.p2, R.id.p3, R.id.p4 };
		for (int i = 1; i < ids.length; i++) {
			View slot = main.findViewById(ids[i]);
			assertEquals(p1.getWidth() + " x " + p1.getHeight(), slot.getWidth() + " x " + slot.getHeight());
			assertEquals(main.findViewById(ids[i - 1]).getRight(), slot.getLeft());
		}
	}

	@Test
	public void withoutTheDriverItsApkIsInstalled() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ClientHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent cover = shadowOf(main).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), cover.getComponent().getClassName());
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, cover).setup().get();
		menu.findViewById(R.id.main_menu_button).performClick();
		ClientHost.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		Intent install = shadowOf(menu).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/DeviceManagementService.apk"));
		// the host's installer installs it
		installService("1.4.0.4");
		ClientHost.waitFor(() -> menu.getString(R.string.main_menu_installedsuccess).equals(menu.infoText.getText().toString()));
		// the installed driver runs with a pad connected: back on the main screen, it is bound and shows it
		ClientHost.startClient().release();
		ClientHost.connectPad("00:11:22:33:44:01");
		controller.pause().stop().restart().resume();
		ClientHost.waitFor(() -> main.padList != null && main.padList.size() == 1);
		assertEquals("pad 00:11:22:33:44:01", ((TextView) main.findViewById(R.id.p1).findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void eachMenuButtonOpensItsScreen() throws Exception {
		installService("1.4.0.4");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Object[][] menu = { { R.id.about_us, SettingAboutActivity.class }, { R.id.more, MainSettingActivity.class },
				{ R.id.ps3, MainPs3Activity.class }, { R.id.normal, ManualConnectActivity.class },
				{ R.id.p1, MainAddGamePadActivity.class }, { R.id.add, MainAddGamePadActivity.class },
				{ R.id.mygame, GridViewActivity.class } };
		Intent opened = null;
		for (Object[] button : menu) {
			main.findViewById((Integer) button[0]).performClick();
			opened = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class) button[1]).getName(), opened.getComponent().getClassName());
		}
		assertEquals(3, ((MyGame_Entity) opened.getBundleExtra("Bundle").getSerializable("Entity")).getType());
		SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void settingsListSaveReportAndChoose() throws Exception {
		CalvanexManager client = ClientHost.startClient();
		com.jalromex.controller.data.DeviceProfile pad = new com.jalromex.controller.data.DeviceProfile();
		pad.setUserId("Pad A");
		pad.setHostWlanIp("00:11:22:33:44:55");
		new com.global.cache.AppShareDbHelper(app).upsertHandler(pad);
		app.getSharedPreferences("handleSetting", Context.MODE_PRIVATE).edit().putString("isConnectStyle", "USB,Wi-Fi,Bluetooth").commit();
		ActivityController<MainSettingActivity> controller = Robolectric.buildActivity(MainSettingActivity.class).setup();
		MainSettingActivity settings = controller.get();
		assertEquals(8, settings.commonAdapter.getCount());
		assertEquals(3, settings.superAdapter.getCount());
		assertEquals("Pad A", ((com.evsanix.appshare.newActivites.util.SettingModel) settings.connectItems.get(0)).name);

		// auto search on: saved, and reported to the service when the screen pauses
		list(settings, "commonList").performItemClick(null, 3, 3);
		assertTrue(app.getSharedPreferences("handleSetting", Context.MODE_PRIVATE).getBoolean("autosearch", false));
		controller.pause();
		ClientHost.idle();
		SharedPreferences service = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
		assertTrue(service.getBoolean("setting_search", false));
		assertFalse(service.getBoolean("setting_reconnect", true));
		controller.resume();

		// the connect-by row is a choice list: Wi-Fi off leaves USB and Bluetooth
		list(settings, "commonList").performItemClick(null, 2, 2);
		SettingMenuActivity choices = Robolectric.buildActivity(SettingMenuActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		((ListView) choices.findViewById(R.id.setting_listview)).performItemClick(null, 1, 1);
		assertEquals("USB,Bluetooth", app.getSharedPreferences("handleSetting", Context.MODE_PRIVATE).getString("isConnectStyle", null));

		// the SD card row: without root only a toast; the mount screen finds no card
		list(settings, "superList").performItemClick(null, 2, 2);
		assertEquals(settings.getString(R.string.need_root), ShadowToast.getTextOfLatestToast());
		SettingMountActivity mount = Robolectric.buildActivity(SettingMountActivity.class).setup().get();
		ClientHost.idle();
		assertEquals(mount.getString(R.string.check_warn_nosdcard), mount.warnText.getText().toString());
	}

	@Test
	public void settingsListAPadSavedUnderANewNameWithTheSameInfo() throws Exception {
		for (String name : new String[] { "Pad A", "Pad B", "Pad B" }) {
			com.jalromex.controller.data.DeviceProfile pad = new com.jalromex.controller.data.DeviceProfile();
			pad.setUserId(name);
			pad.setHostWlanIp("00:11:22:33:44:55");
			pad.setOsVersion("OPD Pad|00:11:22:33:44:55|2540");
			new com.global.cache.AppShareDbHelper(app).upsertHandler(pad);
		}
		MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		assertEquals(2, settings.connectItems.size());
		assertEquals("Pad B", ((com.evsanix.appshare.newActivites.util.SettingModel) settings.connectItems.get(1)).name);
	}

	@Test
	public void settingsKeepTheirPageWhenShownAgain() throws Exception {
		ActivityController<MainSettingActivity> controller = Robolectric.buildActivity(MainSettingActivity.class).setup();
		MainSettingActivity settings = controller.get();
		settings.findViewById(R.id.super_set).performClick();
		controller.pause().resume();
		assertEquals(1, settings.viewPager.getCurrentItem());
	}

	@Test
	public void imeWizardGoesFromEnableToSelectToDone() throws Exception {
		ActivityController<SettingIMEActivity> controller = Robolectric.buildActivity(SettingIMEActivity.class).setup();
		SettingIMEActivity ime = controller.get();
		assertEquals(View.VISIBLE, ime.findViewById(R.id.first_layout).getVisibility());
		ime.findViewById(R.id.first_button).performClick();
		assertEquals("com.android.settings.LanguageSettings", shadowOf(ime).getNextStartedActivity().getComponent().getClassName());
		// the user enables the pad keyboard and comes back
		InputMethodInfo keyboard = new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(), "Pad keyboard", null);
		shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
		controller.pause().resume();
		assertEquals(View.VISIBLE, ime.findViewById(R.id.second_layout).getVisibility());
		// and picks it in the picker: the wizard sees it while the picker is up
		ime.findViewById(R.id.second_button).performClick();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.getId());
		ClientHost.waitFor(() -> ime.findViewById(R.id.comple_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, ime.findViewById(R.id.second_layout).getVisibility());
		ime.findViewById(R.id.comple_button).performClick();
		assertTrue(ime.isFinishing());
	}

	@Test
	public void updateChecksTheServerAndDownloadsANewerApk() throws Exception {
		MarketServer server = new MarketServer(0);
		server.start();
		String base = HttpJsonClient.baseUrl;
		try {
			HttpJsonClient.baseUrl = server.url();
			SetUpdataActivity same = Robolectric.buildActivity(SetUpdataActivity.class).setup().get();
			ClientHost.waitFor(() -> same.getString(R.string.not_updata).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.GONE, same.findViewById(R.id.updata_layout).getVisibility());

			server.catalogue.getJSONObject("apps").getJSONObject("bluetoothconn").put("current_version", "1.1").put("description", "1.1: PS3 pads");
			SetUpdataActivity newer = Robolectric.buildActivity(SetUpdataActivity.class).setup().get();
			ClientHost.waitFor(() -> shadowOf(newer).peekNextStartedActivity() != null);
			assertEquals(View.VISIBLE, newer.findViewById(R.id.updata_layout).getVisibility());
			assertEquals("1.1: PS3 pads", ((TextView) newer.findViewById(R.id.text)).getText().toString());
			Intent install = shadowOf(newer).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(new java.io.File(install.getData().getPath()).length() > 0);

			// a server that gives no answer: the network error only, no download of the version offered before
			HttpJsonClient.baseUrl = server.url().replace("service/", "none/");
			SetUpdataActivity none = Robolectric.buildActivity(SetUpdataActivity.class).setup().get();
			ClientHost.waitFor(() -> none.getString(R.string.internet_error).equals(ShadowToast.getTextOfLatestToast()));
			Thread.sleep(1000);
			ClientHost.idle();
			assertNull(shadowOf(none).getNextStartedActivity());
		} finally {
			HttpJsonClient.baseUrl = base;
			server.stop();
		}
	}

	@Test
	public void aFailedUpdateDownloadShowsTheNetworkError() throws Exception {
		MarketServer server = new MarketServer(0);
		server.start();
		String base = HttpJsonClient.baseUrl;
		try {
			HttpJsonClient.baseUrl = server.url();
			server.catalogue.getJSONObject("apps").getJSONObject("bluetoothconn").put("current_version", "1.1").put("download_url", "missing.apk?name=BluetoothConn");
			SetUpdataActivity newer = Robolectric.buildActivity(SetUpdataActivity.class).setup().get();
			ClientHost.waitFor(() -> newer.getString(R.string.internet_error).equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(newer).getNextStartedActivity());
		} finally {
			HttpJsonClient.baseUrl = base;
			server.stop();
		}
	}

	@Test
	public void checkAppsListsPadAppsAndAsksToUninstall() throws Exception {
		PackageInfo game = packageInfo("com.example.padgame");
		FeatureInfo gamepad = new FeatureInfo();
		gamepad.name = PackageManager.FEATURE_GAMEPAD;
		game.reqFeatures = new FeatureInfo[] { gamepad };
		shadowOf(app.getPackageManager()).installPackage(game);
		ActivityController<CheckAppActivity> controller = Robolectric.buildActivity(CheckAppActivity.class).setup();
		ListView apps = (ListView) controller.get().findViewById(R.id.checkapp_listview);
		assertEquals(1, apps.getAdapter().getCount());
		View row = apps.getAdapter().getView(0, null, apps);
		assertEquals("com.example.padgame", ((TextView) row.findViewById(R.id.packageName)).getText().toString());
		apps.performItemClick(row, 0, 0);
		Intent uninstall = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.padgame", uninstall.getDataString());
		// none left: back to the main screen
		shadowOf(app.getPackageManager()).removePackage("com.example.padgame");
		controller.pause().stop().restart();
		assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void ps3PairingWritesTheHostAddressToThePad() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bluetooth_address", "00:1A:7D:DA:71:13").commit();
		MainPs3Activity none = Robolectric.buildActivity(MainPs3Activity.class).setup().get();
		none.findViewById(R.id.right_button).performClick();
		ClientHost.idle();
		assertEquals(View.VISIBLE, none.findViewById(R.id.connect_fail_layout).getVisibility());

		UsbDevice pad = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x054C, 0x0268, 0, 0, 0, "Sony", "PS3", "1.0",
				new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
		shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(pad, true);
		MainPs3Activity plugged = Robolectric.buildActivity(MainPs3Activity.class).setup().get();
		plugged.findViewById(R.id.right_button).performClick();
		ClientHost.idle();
		assertEquals(View.VISIBLE, plugged.findViewById(R.id.connect_success_layout).getVisibility());
		assertEquals(View.GONE, plugged.findViewById(R.id.connect_fail_layout).getVisibility());

		// the PS3 driver service runs its driver through su (refused: no root); stopped, it finishes
		ServiceController<SixaxisService> driver = Robolectric.buildService(SixaxisService.class).create();
		ClientHost.waitFor(() -> ((AppShareApplication) app).isSixaxisRunning());
		driver.destroy();
		ClientHost.waitFor(() -> shadowOf(driver.get()).isStoppedBySelf());
		assertFalse(((AppShareApplication) app).isSixaxisRunning());
	}

	@Test
	public void unpluggedOrDisconnectedPadLeavesItsSlot() throws Exception {
		installService("1.4.0.4");
		CalvanexManager client = ClientHost.startClient();
		ClientHost.connectPad("00:11:22:33:44:01");
		int second = ClientHost.connectPad("00:11:22:33:44:02");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ClientHost.waitFor(() -> main.padList != null && main.padList.size() == 2);
		// the second pad's link ends as an unplugged pad's does
		OPD_DeviceManager.getInstance().removePhysicalDevice(second, "00:11:22:33:44:02");
		ClientHost.waitFor(() -> main.padList.size() == 1 && client.getDeviceList().size() == 1);
		assertEquals(1, client.getDevices().size());
		assertEquals(View.GONE, main.findViewById(R.id.p2).getVisibility());
		// the client disconnects the first
		client.changeConnection("00:11:22:33:44:01", 11);
		ClientHost.waitFor(() -> main.padList.isEmpty() && client.getDevices().isEmpty() && client.getDeviceList().isEmpty());
		assertEquals(View.GONE, main.findViewById(R.id.p1).getVisibility());
	}

	void installService(String version) {
		PackageInfo service = packageInfo(CalvanexManager.SERVICE_PACKAGE);
		service.versionName = version;
		shadowOf(app.getPackageManager()).installPackage(service);
	}

	static PackageInfo packageInfo(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = name;
		return info;
	}

	static ListView list(MainSettingActivity settings, String name) {
		return org.robolectric.util.ReflectionHelpers.getField(settings, name);
	}

	static void texts(View view, List<String> out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
