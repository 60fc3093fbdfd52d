package com.dalrotia.mp.api.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.dalrotia.mp.api.check.AppChecker;
import com.dalrotia.mp.api.util.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class MobileProxyActivity extends Activity {
	private GridView gridView;
	private int[] iconIds;
	private int[] textIds;
	private HashMap selectedItems;
	private TextView titleView;
	private View methodView;
	private View skbQwertyView;
	private View qwertyView;
	private View settingsView;
	private View phoneView;
	private static String statusFlag = "1";
	String statusText = "";
	private Handler handler = new Handler();

	public MobileProxyActivity() {
		selectedItems = new HashMap();
	}

	static void showNoticeDialog(MobileProxyActivity activity) {
		new AlertDialog.Builder(activity).setIcon(R.drawable.add_gamepad_bg)
				.setTitle(R.string.mp_notice_title).setMessage(R.string.mp_notice_message)
				.setPositiveButton(R.string.confirm, null).show();
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_mobileproxy);

		Config.setVersion("0.3");
		Config.setAppPackage("com.dalrotia.test");
		Config.setServerUrl("http://203.0.113.10/management/");
		new AppChecker(this).check();
		WindowHelper.init(this);

		WindowHelper.register(this);

		gridView = (GridView) findViewById(R.id.mp_grid);
		titleView = (TextView) findViewById(R.id.mp_title);
		methodView = findViewById(R.id.mp_method);
		skbQwertyView = findViewById(R.id.mp_skb_qwerty);
		qwertyView = findViewById(R.id.mp_qwerty);
		qwertyView.setOnClickListener(new QwertyClickListener(this));
		settingsView = findViewById(R.id.mp_settings);
		settingsView.setOnClickListener(new SettingsClickListener(this));
		phoneView = findViewById(R.id.mp_phone);
		phoneView.setOnClickListener(new PhoneClickListener(this));

		iconIds = (new int[] { R.drawable.add_gamepad_focus,
				R.drawable.add_gamepad_button_shadow, R.drawable.about_us_focus,
				R.drawable.add_gamepad_shadow });
		textIds = (new int[] { R.string.module_addgamepad,
				R.string.buttondistribution, R.string.item_about_goodapp,
				R.string.peripheral_handle });
		ArrayList arraylist = new ArrayList();

		for (int i = 0; i < iconIds.length; i++) {
			HashMap hashmap = new HashMap();
			hashmap.put("ItemImage", Integer.valueOf(iconIds[i]));
			hashmap.put("ItemText", getString(textIds[i]));
			arraylist.add(hashmap);
		}

		SimpleAdapter simpleadapter = new SimpleAdapter(this, arraylist,
				R.layout.mp_grid_item, new String[] { "ItemImage",
						"ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });
		gridView.setAdapter(simpleadapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		selectedItems.put(getString(R.string.module_addgamepad), null);
		selectedItems.put(getString(R.string.buttondistribution), null);
		SharedPreferences sharedPreferences = getSharedPreferences(
				"user_message", 0);
		String helpId = sharedPreferences.getString("user_helpid", "");

		if (!"".equals(helpId) && helpId != null) {
			Thread thread = new HelpSyncThread(this);
			thread.start();
			new HelpCheckThread(this).start();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		System.out
				.println("onDestroyonDestroyonDestroyonDestroyonDestroyonDestroy");
	}

	public boolean onKeyDown(int i, KeyEvent keyevent) {
		if (i == 4) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					this);
			builder.setIcon(R.drawable.add_gamepad_pic)
					.setTitle(R.string.module_exitlogin)
					.setMessage("您确认要退出登录吗？")
					.setPositiveButton(R.string.confirm,
							new ConfirmExitListener(this))
					.setNegativeButton(R.string.cancel,
							new CancelExitListener(this)).setCancelable(false)
					.create().show();
			return true;
		} else {
			return super.onKeyDown(i, keyevent);
		}
	}
	
}
