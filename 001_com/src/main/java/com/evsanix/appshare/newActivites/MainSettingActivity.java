/*
 * Builds a three-page settings screen inside the base activity's middle area: a pager holds three
 * copies of one list page, for general switches, root-only switches and saved connection records.
 * onResume rebuilds all three item lists from string resources, the "handleSetting" preferences,
 * installed launcher apps and the AppShareDbHelper cache. It then calls setupViews again, so fresh
 * adapters and listeners are attached, and restores the remembered page and row. updateTime and
 * saveBoolean both go through prefs2, which onCreate opens, so neither works before onCreate. The
 * static helpers take the activity as a parameter and act directly on its fields and views.
 */
package com.evsanix.appshare.newActivites;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalromex.controller.data.DeviceProfile;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.evsanix.appshare.newActivites.util.SettingModel;
import com.global.AppConfig;
import com.global.util.DeviceUtils;
import com.global.cache.AppShareDbHelper;
import com.calvanex.api.CalvanexManager;

import java.util.ArrayList;
import java.util.List;

public class MainSettingActivity extends BaseActivity  {
	/**
	 * Row i of the general list gets commonIcons[i] in onResume, so this array needs at least as
	 * many entries as R.array.setting_common has strings. Position 6 holds the market icon because
	 * row 6 is the market choice row.
	 */
	private static final Integer[] commonIcons = {
		R.drawable.setting_common_1,
		R.drawable.setting_common_2,
		R.drawable.setting_common_3,
		R.drawable.setting_common_4,
		R.drawable.setting_common_9,
		R.drawable.setting_common_5,
		R.drawable.setting_common_market,
		R.drawable.setting_common_6
	};
	/**
	 * Matched by position to the three root-only rows (mouse, touch, SD card); a fourth name in
	 * R.array.setting_super would index past the end.
	 */
	private static final Integer[] superIcons = {
		R.drawable.setting_super_1,
		R.drawable.setting_super_2,
		R.drawable.setting_super_3,
	};

	/**
	 * Inflated once in onCreate and reused by every later setupViews call from onResume.
	 */
	private View pageRootView;
	
	ViewPager viewPager = null;
	
	private ListView commonList = null;
	private ListView superList = null;
	private ListView connectList = null;
	
	MainSettingAdapter commonAdapter;
	MainSettingAdapter superAdapter;
	MainSettingAdapter connectAdapter;

	/**
	 * Null on a device without Bluetooth; onResume then leaves Bluetooth out of the connection
	 * style options.
	 */
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	
	/**
	 * Lists of SettingModel rows. Each onResume replaces them with new lists and then builds new
	 * adapters over them.
	 */
	ArrayList commonItems;
	ArrayList superItems;
	ArrayList connectItems;
	
	TextView commonTab;
	TextView superTab;
	TextView connectTab;
	ImageView upMoreIcon;
	ImageView downMoreIcon;
	TextView explainText;
	
	/**
	 * Row to select again when the screen resumes. onResume applies it only if it is inside the
	 * list of the selected page.
	 */
	int listPosition = 0;
	/**
	 * Pager page to reopen on resume: 0 general, 1 root-only, 2 connections.
	 */
	int selectedPage = 0;

	/**
	 * Opened in onCreate on the "handleSetting" file; null until then.
	 */
	SharedPreferences prefs2;
	
	String[] tabLabels;
	String[] settingValues;
	String[] connectValues;
	
	Handler pageHandler = new SettingHandler(this);

	String notSelectedText;
	String deleteText;
	
	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	/**
	 * Reads three stored switches and the connection style string, then reports five flags. USB
	 * and Bluetooth are case-sensitive substring checks on one stored string. For example,
	 * "USB,Bluetooth" reports both as true, while "USB" alone reports Bluetooth as false.
	 */
	static void uploadSettingStates(MainSettingActivity activity) {
		boolean search = activity.updateTime("autosearch");
		CalvanexManager.getInstance().reportSetting("setting_search", search);
		boolean oneKeyConnect = activity.updateTime("isOneKeyConnect");
		CalvanexManager.getInstance().reportSetting("setting_connect", oneKeyConnect);
		boolean autoConnect = activity.updateTime("isAutoConnect");
		CalvanexManager.getInstance().reportSetting("setting_reconnect", autoConnect);
		String connectStyle = HandleSettings.getSetting(activity, "isConnectStyle");
		boolean usb = connectStyle.contains("USB");
		CalvanexManager.getInstance().reportSetting("setting_usbconnect", usb);
		boolean bluetooth = connectStyle.contains("Bluetooth");
		CalvanexManager.getInstance().reportSetting("setting_bluetoothconnect", bluetooth);
	}

	static void setExplainText(MainSettingActivity activity, String text) {
		activity.explainText.setText(text);
	}

	/**
	 * commit() writes synchronously, so the value is stored before this returns.
	 */
	static void saveBoolean(MainSettingActivity activity, String key, boolean value) {
		activity.prefs2.edit().putBoolean(key, value).commit();
	}

	// Highlights the tab of the given page and shows the matching scroll hints
	static void updateTabs(MainSettingActivity activity, int page) {
		// Page values outside 0 to 2 leave the tabs unchanged. The up hint is hidden on every
		// page, and only page 0 shows the down hint.
		switch (page) {
		case 0:
			activity.commonTab.setTextColor(0xffffffff);
			activity.superTab.setTextColor(0xff888888);
			activity.connectTab.setTextColor(0xff888888);
			activity.upMoreIcon.setVisibility(View.INVISIBLE);
			activity.downMoreIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.commonTab.setTextColor(0xff888888);
			activity.superTab.setTextColor(0xffffffff);
			activity.connectTab.setTextColor(0xff888888);
			activity.upMoreIcon.setVisibility(View.INVISIBLE);
			activity.downMoreIcon.setVisibility(View.INVISIBLE);
			break;
		case 2:
			activity.commonTab.setTextColor(0xff888888);
			activity.superTab.setTextColor(0xff888888);
			activity.connectTab.setTextColor(0xffffffff);
			activity.upMoreIcon.setVisibility(View.INVISIBLE);
			activity.downMoreIcon.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Any call from the base class closes this screen.
	 */
	@Override
	public final void setupContent() {
		
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MODE_MULTI_PROCESS makes this preferences object reload values that another process
		// wrote to the same file.
		prefs2 = getApplicationContext().getSharedPreferences("handleSetting", MODE_MULTI_PROCESS);
		
		// Swaps the base middle content for the settings page. The menu is hidden only when the
		// base layout has one.
		middleLayout.removeAllViews();
		pageRootView = getLayoutInflater().inflate(R.layout.activity_setting, null);
		pageRootView.requestFocus();
		middleLayout.addView(pageRootView);
		
		if(this.menuLayout != null)
			menuLayout.setVisibility(View.GONE);
		
		// Empty lists give the first adapters built in setupViews a source; onResume, which always
		// follows onCreate, fills the real rows.
		this.commonItems = new ArrayList();
		this.superItems = new ArrayList();
		this.connectItems = new ArrayList();

		this.setupViews(pageRootView);
		listPosition = 0;
		viewPager.setCurrentItem(0);
	}
	
	private String[] commonNames;
	private String[] superNames;
	
	
	/**
	 * Reads resources and binds the tab views. It then inflates the same page layout three times
	 * and gives each copy its own list, an adapter tagged with page index 0, 1 or 2, and a click
	 * listener. Only the general list gets a scroll listener. onResume calls this again each time,
	 * so every resume installs a new pager adapter and new listeners over the current lists.
	 */
	private void setupViews(View rootView) {
		settingValues = this.getResources().getStringArray(R.array.setting_values);
		notSelectedText = this.getResources().getString(R.string.setting_notselected);
		deleteText = this.getResources().getString(R.string.setting_delete);
		// Aligned by index with AppConfig.mainPackages: the package at position k is shown as
		// marketNames[k]. It must be loaded here, in onCreate, before onResume builds row 6.
		marketNames = this.getResources().getStringArray(R.array.setting_markets);
		
		this.setBaseBackground(R.drawable.setting_bg);
		commonTab = (TextView) rootView.findViewById(R.id.common_set);
		superTab = (TextView) rootView.findViewById(R.id.super_set);
		connectTab = (TextView) rootView.findViewById(R.id.connect_set);
		
		commonTab.setTextColor(0xffffffff);
		superTab.setTextColor(0xff888888);
		connectTab.setTextColor(0xff888888);
		
		explainText = (TextView) rootView.findViewById(R.id.explain);
		upMoreIcon = (ImageView) rootView.findViewById(R.id.main_setting_upmore);
		downMoreIcon = (ImageView) rootView.findViewById(R.id.main_setting_downmore);
		
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		List<View> list = new ArrayList<View>();
		
		LayoutInflater inflater = getLayoutInflater();
		list.add(inflater.inflate(R.layout.activity_setting_page, null));
		list.add(inflater.inflate(R.layout.activity_setting_page, null));
		list.add(inflater.inflate(R.layout.activity_setting_page, null));

		commonList = (ListView) list.get(0).findViewById(R.id.setting_listview);
		commonAdapter = new MainSettingAdapter(this, this, commonItems, 0);
		commonList.setAdapter(commonAdapter);
		// A transparent cache color hint keeps the page background visible while the list scrolls.
		commonList.setCacheColorHint(0);
		commonList.setOnScrollListener(new ListScrollVisibilityListener(this));
		commonList.setOnItemClickListener(new SettingItemClickListener(this));
		
		superList = (ListView) list.get(1).findViewById(R.id.setting_listview);
		superAdapter = new MainSettingAdapter(this, this, superItems, 1);
		superList.setAdapter(superAdapter);
		superList.setOnItemClickListener(new SdCardItemClickListener(this));
		
		connectList = (ListView) list.get(2).findViewById(R.id.setting_listview);
		connectAdapter = new MainSettingAdapter(this, this, connectItems, 2);
		connectList.setAdapter(connectAdapter);
		connectList.setOnItemClickListener(new ListItemDeleteListener(this));
		
		MainSettingPagerAdapter pagerAdapter = new MainSettingPagerAdapter(this, list);
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setOnPageChangeListener(this.pageChangeListener);
		
		commonTab.setOnClickListener(new PageZeroClickListener(this));
		superTab.setOnClickListener(new PageOneClickListener(this));
		connectTab.setOnClickListener(new PageTwoClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		pageHandler.sendEmptyMessage(0);	
	}

	private String[] marketNames;

	@Override
	protected void onResume() {
		this.commonNames = this.getResources().getStringArray(R.array.setting_common);
		this.superNames = this.getResources().getStringArray(R.array.setting_super);
		
		this.commonItems = new ArrayList();
		// Each row starts with empty info and option strings; the branches below fill in the rest
		// by position. A position with no branch keeps only its name and icon.
		for (int i = 0; i < commonNames.length; i++) {
			SettingModel item = new SettingModel();
			item.name = commonNames[i];
			item.iconResId = commonIcons[i];
			item.info = "";
			item.multyCheckValue = "";
			// Row 0 reflects the virtual input method. It is on only when DeviceUtils reports that
			// method as active, it uses check type 3, and its option is the first connect_enable
			// string.
			if(i == 0) {
				item.info = this.getString(R.string.input_method);
				connectValues = getResources().getStringArray(R.array.connect_enable);
				if(DeviceUtils.isVirtualImeActive(this)) {
					item.isOn = true;
				} else {
					item.isOn = false;
				}
				item.multyCheckValue = connectValues[0];
				item.checkType = 3;
			}
			else if(i == 1) {
				item.key = "isOpenBlueTooth";
				item.isOn = updateTime(item.key);
				item.info = this.getString(R.string.input_bluetooth);
			}
			else if (i == 2) {
				// Connection style uses check type 2. Its options are USB and Wi-Fi, plus
				// Bluetooth only when an adapter exists, giving "usb,wifi" or "usb,wifi,bluetooth"
				// in the localized strings.
				item.checkType = 2;
				item.key = "isConnectStyle";
				StringBuilder conText = new StringBuilder();
				conText.append(getString(R.string.usb)+",").append( getString(R.string.wifi));
				if(bluetoothAdapter != null)
					conText.append( "," + getString(R.string.bluetooth));
				item.multyCheckValue = conText.toString();
				
				item.info = this.getString(R.string.input_connect_style);
			}else if (i == 3) {
				item.info = this.getString(R.string.info_akey_conn);
				item.key = "autosearch";
				item.isOn = updateTime(item.key);
			}
			else if (i == 4) {
				// Rows 3 and 4 share one explanation string but keep separate stored keys.
				item.info = this.getString(R.string.info_akey_conn);
				item.key = "isOneKeyConnect";
				item.isOn = updateTime(item.key);
			}
			else if (i == 5) {
				item.info = this.getString(R.string.info_accord_reconn);
				item.key = "isAutoConnect";
				item.isOn = updateTime(item.key);
			}
			else if(i == 6){
				// The market row uses check type 4. Its current choice comes from HandleSettings,
				// and its options are the known markets found among installed launcher activities.
				item.checkType = 4;
				item.key = "downloadmarket";
				item.selectValue = HandleSettings.getSetting(this, "downloadmarket");
				PackageManager pManager = this.getPackageManager();
				Intent intent = new Intent(Intent.ACTION_MAIN, null);
	            intent.addCategory(Intent.CATEGORY_LAUNCHER);
	            List<ResolveInfo> canEnableApps = pManager.queryIntentActivities(intent, 0);
	            
	            // Lists the names of the known markets that are installed
	            StringBuilder marketList = new StringBuilder();
	            // The query returns one entry per launcher activity, so a market app with two
	            // launcher activities adds its name twice.
	            for (ResolveInfo info : canEnableApps) {
	            	
	            	for(int index = 0; index < AppConfig.mainPackages.length; index++) {
	            		if(info.activityInfo.packageName.equals(AppConfig.mainPackages[index])){
	            			marketList.append(marketNames[index]).append(",");
	            		}
	            	}
				}
	            // Drops the trailing comma, turning "A,B," into "A,B"; no matches leaves the
	            // options empty.
	            if(marketList.length() > 0)
	            	item.multyCheckValue = marketList.delete(marketList.length() -1, marketList.length()).toString();
	            else
	            	item.multyCheckValue = "";
			} else 	if (i == 7) {
				item.info = this.getString(R.string.info_develop_mode);
				item.key = "isDeveloper";
				item.isOn = updateTime(item.key);
			}
			
			this.commonItems.add(item);
		}
		
		
		
		// Every root-only row shows the need_root note, and its switch state is the stored flag
		// for its key.
		this.superItems = new ArrayList();
		for (int i = 0; i < superNames.length; i++) {
			SettingModel item = new SettingModel();
			item.name = superNames[i];
			if(i == 0) {
				item.key = "isSupportMouse";
			}
			else if(i == 1) {
				item.key = "isSupportTouch";
			}else if(i == 2) {
				item.key = "isSupportSDcard";
			}
		
			item.iconResId = superIcons[i];
			item.info = this.getString(R.string.need_root);
			item.isOn = updateTime(item.key);
			item.multyCheckValue = "";

			this.superItems.add(item);
		}
		
		this.connectItems = new ArrayList();
		
		// One row per cached record: the name comes from getUserId and the info text from
		// getHostWlanIp. These rows have no key and always start switched off.
		AppShareDbHelper cache = new AppShareDbHelper(this);
		List<DeviceProfile> gameCacheList = cache.loadHandlers();
		for (DeviceProfile handleCache : gameCacheList) {
			String name = handleCache.getUserId();
			String useTime = handleCache.getHostWlanIp();
		
			SettingModel item = new SettingModel();
			item.name = name;
			item.key = "";
			item.iconResId = R.drawable.setting_connect_icon;
			item.info = useTime;
			item.isOn = false;
			item.multyCheckValue = "";

			this.connectItems.add(item);
		}
		
		// Rebuilds the views over the new lists, then reopens the remembered page without
		// animation and recolors the tabs to match.
		setupViews(pageRootView);
		viewPager.setCurrentItem(selectedPage, false);
		updateTabs(this, selectedPage);
		commonAdapter = new MainSettingAdapter(this, this, commonItems, 0);
		commonList.setAdapter(commonAdapter);
		commonAdapter.notifyDataSetChanged();
		// The item-selected listeners are attached only here, not in setupViews.
		commonList.setOnItemSelectedListener(new FirstListSelectListener(this));
		
		superAdapter = new MainSettingAdapter(this, this, superItems, 1);
		superList.setAdapter(superAdapter);
		superAdapter.notifyDataSetChanged();
		// Restores the row only on page 0 or 1, and only when the index still fits after the
		// rebuild; the connections page is never restored.
		if(selectedPage == 0 && commonItems.size() > listPosition) 
			commonList.setSelection(listPosition);
		else if(selectedPage == 1 && superItems.size() > listPosition)
			superList.setSelection(listPosition);
		
		superList.setOnItemSelectedListener(new SecondListSelectListener(this));

	
		super.onResume();
	}
	
	/**
	 * Returns the stored flag for the key, or false when the key has never been written.
	 */
	final boolean updateTime(String key) {
		return prefs2.getBoolean(key, false);
	}
	

	
}
