/*
 * Base for the full-screen TV activities. It builds a shared frame with a title, clock, weather,
 * network icon and a middle area that subclasses fill, and it turns remote-control keys into
 * numbered handler messages. Every key except Back skips normal view dispatch and reaches
 * onKeyDown, which posts one code per key. handleFocusMove, moveGallerySelection and
 * moveGridSelection then move focus or selection, keeping positions in galleryIndex and gridIndex.
 * onResume registers a clock-tick receiver, a connectivity receiver and the key registry, and
 * onPause unregisters them, so the two methods must stay paired.
 */
package com.jalromex.emulator.tv.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.KeyPressRegistry;
import com.jalromex.emulator.tv.common.SystemSettings;
import com.jalromex.emulator.tv.loader.WeatherThread;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.view.GalleryFlow;
import com.jalromex.emulator.tv.view.GalleryItemView;
import com.evsanix.netprovider.CityLocator;
import com.evsanix.netprovider.DialogLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public abstract class BaseActivity extends Activity {
	public abstract void loadContent();

	public RelativeLayout		mainMiddleLayout		= null;
	private TextView			titleView				= null;
	private TextView			timeView				= null;
	public RelativeLayout		menuLayout				= null;
	public RelativeLayout		frontBgLayout			= null;
	public RelativeLayout		statusLayout			= null;

	private String				currentTime				= "";
	public ImageView			placeholderImage		= null;
	private int					screenHeight			= 0;

	WeatherThread				weatherThread			= null;
	ImageView					weatherIcon				= null;
	TextView					weatherText				= null;

	HashMap						pendingParams			= null;
	Activity					parentActivity			= null;
	boolean						pendingFlag				= false;
	public ImageView			wifiIcon				= null;
	public int					netState				= 0;
	public boolean				netCheckEnabled			= false;
	private TextView			rightTopText			= null;

	private boolean				reservedFlag			= false;
	private boolean				spareFlag				= false;
	public int					savedIndex				= 0;
	Handler						weatherHandler			= new StatusHandler(this);

	BroadcastReceiver			timeTickReceiver		= new TimeTickReceiver(this);

	/**
	 * Gets one empty message per key press from onKeyDown: 1 up, 2 down, 3 left, 4 right, 5 centre
	 * or Enter, 6 Back, 7 X, 8 Y.
	 */
	Handler						keyHandler				= new BaseActivityMessageHandler(this);
	private DialogLayout		dialogLayout;
	public boolean				selectedFlag			= false;
	/**
	 * Selected gallery position, starting at 1. openGameInfo reads the item at this index, so it
	 * must follow the gallery's real selection.
	 */
	int							galleryIndex			= 1;
	/**
	 * Selected grid position. It moves by one sideways and by a row of six up or down.
	 */
	int							gridIndex				= 0;
	BroadcastReceiver			connectivityReceiver	= new ConnectivityReceiver(this);

	/**
	 * Moves the gallery one step and stops at both ends; other directions do nothing. With 5 items
	 * and galleryIndex 4, Right stays at 4 because 4 is not below 4. Left from 0 returns without
	 * moving.
	 */
	private void moveGallerySelection(View targetView, int direction) {
		Gallery targetGallery = (Gallery) targetView;
		int itemCount = targetGallery.getAdapter().getCount();

		if (direction == View.FOCUS_LEFT) {
			if (galleryIndex >= 0) {
				if (galleryIndex == 0) {
					return;
				}
				galleryIndex--;
				targetGallery.setSelection(galleryIndex);
			}
		} else if (direction == View.FOCUS_RIGHT) {
			if (galleryIndex < itemCount - 1) {
				galleryIndex++;
				targetGallery.setSelection(galleryIndex);
			}
		}
	}

	void setTimeText(String time) {
		// Falls back to a lookup when the view is not cached yet, so this works whenever the base
		// layout is set.
		if (timeView == null) {
			timeView = (TextView) findViewById(R.id.time);
		}
		timeView.setText(time);
	}

	// Cached weather is reused for four hours, otherwise it is fetched again.
	void loadWeather() {
		// The cache time, the icon resource id and the weather text are all stored as strings in
		// settings and parsed here.
		String cityId = SystemSettings.getSetting(this, "id").toString();
		if (!"".equals(SystemSettings.getSetting(this, "today_weather_time")) && new Date().getTime()
				- Long.valueOf(SystemSettings.getSetting(this, "today_weather_time")) < 14400000L) {
			weatherIcon.setBackgroundResource(Integer.parseInt(SystemSettings.getSetting(this, "today_weather_icon")));
			weatherText.setText(SystemSettings.getSetting(this, "today_weather_text"));
			// Both views stay hidden, as onCreate left them, unless the cache holds a positive
			// icon id and non-empty text.
			if (Integer.parseInt(SystemSettings.getSetting(this, "today_weather_icon")) > 0
					&& !TextUtils.isEmpty(SystemSettings.getSetting(this, "today_weather_text"))) {
				weatherIcon.setVisibility(View.VISIBLE);
				weatherText.setVisibility(View.VISIBLE);
			}
		} else {
			// The fetch runs on its own thread and reports to weatherHandler.
			// The weather server; the setting weather.server points it at this machine.
			weatherThread = new WeatherThread(System.getProperty("weather.server", "http://127.0.0.1:7070/data/") + cityId + ".html", weatherHandler);
			weatherThread.start();
		}
	}

	/**
	 * Returns the view that ends up focused. For galleries it returns the same view, and it
	 * returns null when nothing enabled lies further in that direction. A gallery item is handled
	 * through its parent gallery, so the selection moves inside the gallery instead of leaving it.
	 */
	public View handleFocusMove(View targetView, int direction) {
		if (targetView == null) {
			return targetView;
		}

		if (targetView instanceof GalleryFlow || targetView instanceof GalleryItemView) {
			if (targetView instanceof GalleryItemView) {
				moveGallerySelection((View) targetView.getParent(), direction);
			} else {
				moveGallerySelection(targetView, direction);
			}
			return targetView;
		}

		// Walks the focus chain and skips disabled views, so one disabled neighbour does not block
		// navigation. A grid reached this way starts at its first item.
		for (View nextFocus = targetView.focusSearch(direction); nextFocus != null; nextFocus = nextFocus.focusSearch(direction)) {
			if (nextFocus.isEnabled()) {
				if (nextFocus instanceof GridView) {
					((GridView) nextFocus).setSelection(0);
				}
				nextFocus.requestFocus();
				nextFocus.requestFocusFromTouch();
				return nextFocus;
			}
		}

		// Reached only when no enabled view exists in that direction. Subclasses override
		// onFocusEdge to react; the default does nothing.
		onFocusEdge(direction);
		return null;
	}

	public void onDataRefresh() {

	}

	public final void hideTitle() {
		titleView.setVisibility(View.GONE);
	}

	public void onFocusEdge(int direction) {
	}

	public final void openGameInfo(Context context, View galleryView) {
		// Opens the details of the gallery item at galleryIndex. The flag extra comes from the
		// application's default key, and GameInfoActivity chooses its mode from it.
		Gallery gallery = (Gallery) galleryView;
		GameInfo gameInfo = (GameInfo) gallery.getAdapter().getItem(galleryIndex);
		Intent intent = new Intent(context, GameInfoActivity.class);
		intent.putExtra("appid", gameInfo.appId);
		intent.putExtra("package", gameInfo.packName);
		intent.putExtra("flag", AppShareApplication.getInstance().getDefaultKey());
		context.startActivity(intent);
	}

	public final void setRightTopText(String text) {
		// Null or empty text hides the label instead of showing it blank.
		if (!TextUtils.isEmpty(text)) {
			rightTopText.setVisibility(View.VISIBLE);
			rightTopText.setText(text);
		} else {
			rightTopText.setVisibility(View.GONE);
		}
	}

	public final void setTitleText(String text) {
		titleView.setText(text);
	}

	public final void setTitleResId(int resId) {
		titleView.setText(resId);
	}

	public final void setParentActivity(Activity activity) {
		parentActivity = activity;
	}

	public final void dismissDialog() {
		if (dialogLayout != null) {
			dialogLayout.hideLoading();
		}
	}

	// The grid is navigated in rows of six items.
	public final boolean moveGridSelection(View targetView, int direction) {
		GridView targetGrid = (GridView) targetView;
		int itemCount = targetGrid.getAdapter().getCount();

		if (direction == View.FOCUS_LEFT) {
			if (gridIndex >= 0) {
				if (gridIndex == 0) {
					return false;
				}
				gridIndex--;
				targetGrid.setSelection(gridIndex);
			}
		} else if (direction == View.FOCUS_RIGHT) {
			if (gridIndex < itemCount - 1) {
				gridIndex++;
				targetGrid.setSelection(gridIndex);
			}
		} else if (direction == View.FOCUS_UP) {
			if (itemCount < 5) {
				return false;
			}
			gridIndex -= 6;
			if (gridIndex < 0) {
				gridIndex += 6;
				return false;
			}
			targetGrid.setSelection(gridIndex);
		} else if (direction == View.FOCUS_DOWN) {
			if (gridIndex + 6 >= itemCount) {
				return false;
			}
			gridIndex += 6;
			targetGrid.setSelection(gridIndex);
		}
		targetGrid.requestFocusFromTouch();
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back keeps the framework's dispatch path. Every other key goes straight to onKeyDown, so
		// the focused view never sees it and the default focus search is bypassed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		return onKeyDown(event.getKeyCode(), event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.base);

		wifiIcon = (ImageView) findViewById(R.id.wifi);
		timeView = (TextView) findViewById(R.id.time);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		setTimeText(formatter.format(curDate));

		mainMiddleLayout = (RelativeLayout) findViewById(R.id.main_middles);
		statusLayout = (RelativeLayout) findViewById(R.id.base_status_layout);
		titleView = (TextView) findViewById(R.id.title);
		rightTopText = (TextView) findViewById(R.id.right_top_text);
		rightTopText.setVisibility(View.GONE);
		menuLayout = (RelativeLayout) findViewById(R.id.menu);
		menuLayout.setVisibility(View.GONE);
		menuLayout.requestFocus();
		menuLayout.setOnTouchListener(new BaseActivityTouchListener(this));
		frontBgLayout = (RelativeLayout) findViewById(R.id.front_bg);
		weatherIcon = (ImageView) findViewById(R.id.weather);
		weatherText = (TextView) findViewById(R.id.weather_text);
		weatherIcon.setVisibility(View.GONE);
		weatherText.setVisibility(View.GONE);

		// The network type is read once here at startup.
		netState = AppUtils.getNetworkType(this);
		// The city lookup runs only when netCheckEnabled is already true at this point; the
		// callback receives its result.
		if (netCheckEnabled) {
			new CityLocator(this).callback = new CityLookupCallback(this);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the press acts. The release is still consumed, because the method returns true
		// regardless.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK: {
					keyHandler.sendEmptyMessage(6);
					break;
				}
				case KeyEvent.KEYCODE_DPAD_LEFT: {
					keyHandler.sendEmptyMessage(3);
					break;
				}
				case KeyEvent.KEYCODE_DPAD_RIGHT: {
					keyHandler.sendEmptyMessage(4);
					break;
				}
				case KeyEvent.KEYCODE_DPAD_UP: {
					keyHandler.sendEmptyMessage(1);
					break;
				}
				case KeyEvent.KEYCODE_DPAD_DOWN: {
					keyHandler.sendEmptyMessage(2);
					break;
				}
				case KeyEvent.KEYCODE_BUTTON_X: {
					keyHandler.sendEmptyMessage(7);
					break;
				}
				case KeyEvent.KEYCODE_BUTTON_Y: {
					keyHandler.sendEmptyMessage(8);
					break;
				}
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER: {
					keyHandler.sendEmptyMessage(5);
					break;
				}
			}
		}
		// Returning true for every key, handled or not, stops the framework's default handling of
		// keys delivered here.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These receivers are registered in onResume. Unregistering one that is not registered
		// throws, so onResume and onPause must stay paired.
		unregisterReceiver(timeTickReceiver);
		unregisterReceiver(connectivityReceiver);
		KeyPressRegistry.getInstance(this).unregister();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The clock is set right away, because TIME_TICK fires only at the next minute change.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		setTimeText(formatter.format(curDate));
		IntentFilter timeFilter = new IntentFilter();
		timeFilter.addAction("android.intent.action.TIME_TICK");
		registerReceiver(timeTickReceiver, timeFilter);
		IntentFilter connectFilter = new IntentFilter();
		connectFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, connectFilter);
		KeyPressRegistry.getInstance(this).register();
		MobclickAgent.onResume(this);
	}

}
