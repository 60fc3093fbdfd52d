/*
 * Builds the full-screen shell used by the app's activities: a top bar with title, logo, clock and
 * right-hand text, a set of menu buttons, and a middle container that subclasses fill after
 * calling super.onCreate. showTitle, setRightTopText and setBaseBackground use views looked up in
 * onCreate, so they only work after it. While the activity is resumed, a time-tick receiver and a
 * connectivity receiver are registered, and onPause unregisters both, so those two methods must
 * stay paired. The display mode is read from the "modeSetting" preferences and written back as
 * either "PS3" or "standard".
 */
package com.evsanix.appshare.newActivites;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.ScreenSize;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.evsanix.appshare.newActivites.view.MenuButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public abstract class BaseActivity extends Activity {
	private TextView timeView = null;
	public MenuButton aboutUsButton, marketButton, normalButton, ps3Button,
			moreButton;
	private RelativeLayout topBar;
	public TextView titleView = null;
	public TextView mainTipView = null;
	public LinearLayout middleLayout = null;
	public boolean autoTitle = true;
	private RelativeLayout baseLayout = null;
	public RelativeLayout menuLayout = null;
	public ImageView logoView;
	public String mode = "";
	public static boolean developerMode;
	private SharedPreferences prefs;
	private IdleThread helper = null;
	private HashMap extras = null;
	public ImageView wifiIcon = null;
	private TextView rightTopText = null;
	private Activity parentActivity = null;
	public boolean ready = false;
	int spanCount = 1;
	/**
	 * selectedPosition is the grid index that GridViewActivity moves with the D-pad.
	 */
	int selectedPosition = 0;
	/**
	 * Created with this activity during construction, so they exist before onCreate runs.
	 */
	final GamepadListener sharedHandler = new GamepadListener(this);
	View.OnClickListener menuClickListener = new ActivityClickListener(this);
	Handler uiHandler = new WifiIconHandler(this);
	BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
	BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	public final void setBaseBackground(int bgResId) {
		baseLayout.setBackgroundResource(bgResId);
	}

	public final void setParentActivity(Activity activity) {
		parentActivity = activity;
	}

	/**
	 * Makes the top bar visible, since onCreate hides it, and sets its title.
	 */
	public final void showTitle(String title) {
		topBar.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}

	public abstract void setupContent();

	/**
	 * Null or empty text hides the view; any other text shows it.
	 */
	public final void setRightTopText(String text) {
		if (!TextUtils.isEmpty(text)) {
			rightTopText.setVisibility(View.VISIBLE);
			rightTopText.setText(text);
		} else {
			rightTopText.setVisibility(View.GONE);
		}
	}

	private void updateTime(final String time) {
		if (timeView != null)
			timeView.setText(time);
	}

	/**
	 * Gives classes in the package access to the private updateTime.
	 */
	static void setTime(BaseActivity activity, String time) {
		activity.updateTime(time);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws; the
		// fullscreen flag hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The developer toast prints height x width.
		ScreenSize.height = getWindowManager().getDefaultDisplay().getHeight();
		// ScreenSize fields are static, so each activity creation rewrites the display size seen
		// by all readers.
		ScreenSize.width =  getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.base_activity);

		if (HandleSettings.getBooleanSetting(this, "isDeveloper")){
		Toast.makeText(
				this,
				getString(R.string.screen_resolution)
						+ ScreenSize.height + "x"
						+ ScreenSize.width, Toast.LENGTH_SHORT).show();
		}

		topBar = (RelativeLayout) findViewById(R.id.top);
		titleView = (TextView) findViewById(R.id.title);
		logoView = (ImageView) findViewById(R.id.logo);
		timeView = (TextView) findViewById(R.id.time);
		mainTipView = (TextView) findViewById(R.id.main_tip);
		mainTipView.setVisibility(View.GONE);
		// The clock is filled now because ACTION_TIME_TICK arrives only once a minute, and only
		// after onResume registers the receiver.
		updateTime(new SimpleDateFormat("HH:mm").format(new Date()));
		topBar.setVisibility(View.GONE);
		rightTopText = (TextView) findViewById(R.id.right_top_text);
		rightTopText.setVisibility(View.GONE);

		baseLayout = (RelativeLayout) findViewById(R.id.baselayout);
		menuLayout = (RelativeLayout) findViewById(R.id.menu_layout);
		middleLayout = (LinearLayout) findViewById(R.id.middle);
		wifiIcon = (ImageView) findViewById(R.id.wifi);

		aboutUsButton = (MenuButton) findViewById(R.id.about_us);
		marketButton = (MenuButton) findViewById(R.id.mygame);
		normalButton = (MenuButton) findViewById(R.id.normal);
		ps3Button = (MenuButton) findViewById(R.id.ps3);
		// ps3Button is configured below but stays hidden in this method.
		ps3Button.setVisibility(View.GONE);
		moreButton = (MenuButton) findViewById(R.id.more);

		aboutUsButton.setNormalBackground(R.drawable.standard_mode_about_us);
		aboutUsButton
				.setFocusedBackground(R.drawable.standard_mode_about_us_focus);
		aboutUsButton.setLabel(R.string.about_title);
		// aboutUsButton, marketButton and moreButton share menuClickListener; normalButton and
		// ps3Button get no click listener here.
		aboutUsButton.setOnClickListener(menuClickListener);

		marketButton.setNormalBackground(R.drawable.game_market_normal);
		marketButton.setFocusedBackground(R.drawable.game_market_focus);
		marketButton.setLabel(R.string.market);
		marketButton.setOnClickListener(menuClickListener);

		normalButton.setNormalBackground(R.drawable.manual_connect);
		normalButton.setFocusedBackground(R.drawable.manual_connect_focus);
		normalButton.setLabel(R.string.standard);
		normalButton.setVisibility(View.VISIBLE);

		ps3Button.applyDefaultIcon();
		ps3Button.setLabel(R.string.ps3);

		moreButton
				.setFocusedBackground(R.drawable.standard_mode_more_focus);
		moreButton.setNormalBackground(R.drawable.standard_mode_more);
		moreButton.setLabel(R.string.more);
		moreButton.setOnClickListener(menuClickListener);

		// MODE_MULTI_PROCESS makes the preferences reload when another process may have changed
		// them.
		prefs = getApplicationContext().getSharedPreferences("modeSetting",
				MODE_MULTI_PROCESS);
		mode = prefs.getString("mode", "standard");
		// Any stored value other than "PS3", including a missing one, falls back to "standard" and
		// is written back, so afterwards the file holds only one of the two values. For example, a
		// stored "ps3" in lower case counts as standard.
		if ("PS3".equals(mode)) {
			setBaseBackground(R.drawable.mainbackground);
			logoView.setBackgroundResource(R.drawable.ps3_icon);
			saveMode("PS3");
			mode = "PS3";
		} else {
			setBaseBackground(R.drawable.mainbackground);
			logoView.setBackgroundResource(R.drawable.standard_icon);
			saveMode("standard");
			mode = "standard";
		}
	}

	private void saveMode(String mode) {
		prefs.edit().putString("mode", mode).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This must mirror onResume: unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		unregisterReceiver(timeTickReceiver);
		unregisterReceiver(connectivityReceiver);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	/**
	 * Registers both receivers on each resume; onPause removes them, so they only deliver while
	 * the activity is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		updateTime(new SimpleDateFormat("HH:mm").format(new Date()));
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(timeTickReceiver, filter);

		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, netFilter);

		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	public final void hideMenu() {
		if (menuLayout != null) {
			menuLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Walks focusSearch from nextFocus in the given direction, skips disabled views and focuses
	 * the first enabled one. Returns that view, or null if nextFocus is null or no enabled view
	 * lies that way; nextFocus itself is never focused.
	 */
	public View findFocusableView(View nextFocus, int direction) {
		if (nextFocus != null) {
			nextFocus = nextFocus.focusSearch(direction);
			while (nextFocus != null) {
				if (nextFocus.isEnabled()) {
					nextFocus.requestFocus();
					break;
				}
				nextFocus = nextFocus.focusSearch(direction);
			}
		}
		return nextFocus;
	}


}
