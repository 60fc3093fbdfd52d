package com.evsanix.appshare.newActivites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvanex.api.ClientHost;
import com.calvanex.devicemanagementservice.OPD_DeviceManager;
import com.calvanex.devicemanagementservice.physicaldevice.devices.BluetoothPhysicalDevice;
import com.evsanix.appshare.newActivites.view.AddGamePadButton;
import com.evsanix.netprovider.HttpJsonClient;
import com.global.cache.AppShareDbHelper;
import com.jalromex.api.mpd.gamekeyboard.Util;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.usb.UsbActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import marketserver.MarketServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The pad screens' jobs, each through the screen as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PadScreensTest {
	Application app = ClientHost.app();

	@Before
	public void noPads() {
		ControllerBroadcaster.clearAll();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	@Test
	public void addsABluetoothPadThatDiscoveryFinds() {
		MainAddGamePadActivity screen = Robolectric.buildActivity(MainAddGamePadActivity.class).setup().get();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		BluetoothDevice pad = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(pad).setName("OPD Pad");
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, pad));
		ClientHost.idle();
		AddGamePadButton button = (AddGamePadButton) ((LinearLayout) screen.findViewById(R.id.item_layout)).getChildAt(0);
		assertEquals("OPD Pad", ((TextView) button.findViewById(R.id.textView1)).getText().toString());

		button.performClick();
		Intent connect = last(shadowOf(app).getBroadcastIntents());
		assertEquals("broadcast2connectbluetoothdevice", connect.getAction());
		assertEquals("00:11:22:33:44:55", connect.getStringExtra("bt"));
		assertEquals("OPD Pad", connect.getStringExtra("btname"));
		assertEquals("hidkeyboard", connect.getStringExtra("driver"));
		assertEquals("com.jalromex.ime.controller0", connect.getStringExtra("sessionid"));
		assertEquals(View.VISIBLE, button.findViewById(R.id.progressBar1).getVisibility());

		// a search that ends with none found says so
		MainAddGamePadActivity none = Robolectric.buildActivity(MainAddGamePadActivity.class).setup().get();
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		ClientHost.idle();
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_search).getVisibility());
		assertFalse(none.searchDialog.isShowing());
	}

	@Test
	public void addsAKnownUsbPad() {
		UsbDevice pad = new UsbDevice.Builder("/dev/bus/usb/001/003", 0x045E, 0x028E, 0xFF, 0, 0, "Microsoft", "Controller", "1.0",
				new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
		shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(pad, false);
		app.getSharedPreferences("handleSetting", Context.MODE_PRIVATE).edit().putString("isConnectStyle", "USB,Wi-Fi,Bluetooth").commit();
		MainAddGamePadActivity screen = Robolectric.buildActivity(MainAddGamePadActivity.class).setup().get();
		View button = ((LinearLayout) screen.findViewById(R.id.item_layout)).getChildAt(0);
		assertTrue(((TextView) button.findViewById(R.id.textView2)).getText().toString().contains("045E:028E"));
		// its permission is asked: the screen waits for the answer
		assertFalse(shadowOf(app).getReceiversForIntent(new Intent(UsbActions.ACTION_USB_PERMISSION)).isEmpty());

		button.performClick();
		assertEquals("handleUSBConnection", last(shadowOf(app).getBroadcastIntents()).getAction());
	}

	@Test
	public void manualConnectListsConnectsAndDisconnectsTheServicesPads() throws Exception {
		ClientHost.startClient();
		ClientHost.connectPad("00:11:22:33:44:01");
		// a pad the service found and has not connected; it answers a connect (003 holds no Bluetooth link)
		BluetoothPhysicalDevice found = new BluetoothPhysicalDevice() {
			public void connect() {
				OPD_DeviceManager.getInstance().addPhysicalDevice(this, PhysicalID[0]);
			}
		};
		found.mAddress = "00:11:22:33:44:02";
		found.mName = "pad 2";
		found.PhysicalID = new int[] { OPD_DeviceManager.getInstance().getPhysicalDeviceID() };
		OPD_DeviceManager.getInstance().addDiscoveredPhysicalDevice(found);
		// and one it found that stays unconnected: the list keeps it throughout
		BluetoothPhysicalDevice third = new BluetoothPhysicalDevice();
		third.mAddress = "00:11:22:33:44:03";
		third.mName = "pad 3";
		third.PhysicalID = new int[] { OPD_DeviceManager.getInstance().getPhysicalDeviceID() };
		OPD_DeviceManager.getInstance().addDiscoveredPhysicalDevice(third);
		ClientHost.idle();

		ManualConnectActivity screen = Robolectric.buildActivity(ManualConnectActivity.class).setup().get();
		ListView list = screen.deviceListView;
		assertEquals(Set.of("pad 00:11:22:33:44:01 已连接", "pad 2 未连接", "pad 3 未连接"), Set.copyOf(rows(list)));
		list.performItemClick(null, rows(list).indexOf("pad 2 未连接"), 0);
		ClientHost.waitFor(() -> Set.copyOf(rows(list)).equals(Set.of("pad 00:11:22:33:44:01 已连接", "pad 2 已连接", "pad 3 未连接")));
		// disconnecting the first shows after a scan
		list.performItemClick(null, rows(list).indexOf("pad 00:11:22:33:44:01 已连接"), 0);
		screen.findViewById(R.id.manual_connect_button).performClick();
		ClientHost.waitFor(() -> Set.copyOf(rows(list)).equals(Set.of("pad 2 已连接", "pad 3 未连接")));
	}

	@Test
	public void myGamesListsTheSupportedGamesAndGetsOneThroughTheMarket() throws Exception {
		// the support list's rows, as the device's database holds them (nothing in the app writes them)
		SQLiteDatabase db = new AppShareDbHelper(app).getWritableDatabase();
		for (String[] game : new String[][] { { "1", "Star Shooter", "com.example.game.starshooter" }, { "2", "Turbo Lap", "com.example.game.turbolap" } }) {
			ContentValues row = new ContentValues();
			row.put("appid", game[0]);
			row.put("appname", game[1]);
			row.put("appenname", game[1]);
			row.put("packname", game[2]);
			row.put("icon_b_url", "");
			row.put("icon_s_url", "");
			row.put("icon_h_url", "");
			db.insert("Jalromex_TV_SupportGameTable", null, row);
		}
		db.close();
		shadowOf(app.getPackageManager()).installPackage(LauncherTest.packageInfo("com.example.game.turbolap"));

		// opened from the menu bar: installed games first
		SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
		about.findViewById(R.id.mygame).performClick();
		GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
		ClientHost.waitFor(() -> grid.adapter.getCount() == 2);
		assertTrue(((Util.GameInfo) grid.adapter.getItem(0)).installFlag);
		assertEquals("Star Shooter", ((Util.GameInfo) grid.adapter.getItem(1)).appname);
		grid.firstListView.performItemClick(null, 1, 1);
		Intent chooser = shadowOf(grid).getNextStartedActivity();
		assertEquals("com.example.game.starshooter", chooser.getStringExtra("package"));

		// without the TV market its slot downloads it from the server for the host's installer
		MarketServer server = new MarketServer(0);
		server.start();
		String base = HttpJsonClient.baseUrl;
		try {
			HttpJsonClient.baseUrl = server.url();
			MyGamesMenuActivity menu = Robolectric.buildActivity(MyGamesMenuActivity.class, chooser).setup().get();
			menu.findViewById(R.id.mygame_menu_hd).performClick();
			ClientHost.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
			Intent install = shadowOf(menu).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
		} finally {
			HttpJsonClient.baseUrl = base;
			server.stop();
		}
		// with it the slot opens the game's page there
		shadowOf(app.getPackageManager()).installPackage(LauncherTest.packageInfo("com.jalromex.android.tv"));
		MyGamesMenuActivity menu = Robolectric.buildActivity(MyGamesMenuActivity.class, chooser).setup().get();
		menu.findViewById(R.id.mygame_menu_hd).performClick();
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals("com.jalromex.emulator.tv.activity.GameInfoActivity", page.getComponent().getClassName());
		assertEquals("com.example.game.starshooter", page.getStringExtra("package"));
	}

	@Test
	public void myGamesNextPageListsTheGamesAfterTheFirstPage() throws Exception {
		// 125 supported games, one installed: page 1 holds it and 119 others, page 2 the other 5
		SQLiteDatabase db = new AppShareDbHelper(app).getWritableDatabase();
		for (int i = 0; i < 125; i++) {
			ContentValues row = new ContentValues();
			row.put("appid", "" + i);
			row.put("appname", "Game " + i);
			row.put("appenname", "Game " + i);
			row.put("packname", "com.example.game" + i);
			db.insert("Jalromex_TV_SupportGameTable", null, row);
		}
		db.close();
		shadowOf(app.getPackageManager()).installPackage(LauncherTest.packageInfo("com.example.game0"));
		SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
		about.findViewById(R.id.mygame).performClick();
		GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
		ClientHost.waitFor(() -> grid.adapter.getCount() == 120);
		// the second-to-last row selected asks for the next page
		grid.firstListView.getOnItemSelectedListener().onItemSelected(grid.firstListView, null, 114, 114);
		ClientHost.waitFor(() -> grid.adapter.getCount() > 120);
		assertEquals(125, grid.adapter.getCount());
	}

	@Test
	public void olderConnectingScreenShowsThePadsAndAutoConnectsAFoundPad() throws Exception {
		ClientHost.startClient();
		ClientHost.connectPad("00:11:22:33:44:01");
		MainConnectingActivity screen = Robolectric.buildActivity(MainConnectingActivity.class).setup().get();
		ClientHost.waitFor(() -> screen.pad1.isShown());
		assertEquals("pad 00:11:22:33:44:01", ((TextView) screen.pad1.findViewById(R.id.textView1)).getText().toString());

		// one-key connect (on by default): a pad that discovery finds is connected by broadcast
		BluetoothDevice pad = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
		BluetoothClass keyboardPad = ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, 0x2540));
		shadowOf(pad).setName("HID Pad");
		shadowOf(pad).setBluetoothClass(keyboardPad);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, pad)
				.putExtra(BluetoothDevice.EXTRA_CLASS, keyboardPad));
		ClientHost.idle();
		assertEquals(screen.getString(R.string.startConn), shadowOf(screen.progressDialog).getMessage().toString());
		try {
			ClientHost.waitFor(() -> "broadcast2connectbluetoothdevice".equals(last(shadowOf(app).getBroadcastIntents()).getAction()));
			Intent connect = last(shadowOf(app).getBroadcastIntents());
			assertEquals("00:11:22:33:44:66", connect.getStringExtra("bt"));
			assertEquals("hidkeyboard", connect.getStringExtra("driver"));
		} finally {
			screen.timeoutReached = true;
			screen.connectTimer.cancel();
			screen.dismissProgress();
		}
	}

	/** The name and state each row shows. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.manual_connect_devicename)).getText() + " "
					+ ((TextView) row.findViewById(R.id.manual_connect_devicestate)).getText());
		}
		return rows;
	}

	static Intent last(List<Intent> intents) {
		return intents.get(intents.size() - 1);
	}
}
