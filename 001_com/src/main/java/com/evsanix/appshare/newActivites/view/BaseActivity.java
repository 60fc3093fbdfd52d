/*
 * Base for the app's full-screen pages. onCreate hides the title bar, sets the base layout, keeps
 * its middle area for subclasses to fill, and creates the loading dialog and a SoundPool. While
 * the screen is resumed it registers a time-tick receiver and a connectivity receiver, and onPause
 * unregisters both, so the two calls must stay paired. The static moveFocus steps a shared
 * selectedIndex through a GridView or searches for the next enabled view, and
 * BaseActivityKeyHandler drives it from messages. Subclasses override onExit, which the key
 * handler calls, and wrap slow work in showDialog and hideDialog.
 */
package com.evsanix.appshare.newActivites.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.netprovider.DialogLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 基本页面的基类
 * 
 */
public class BaseActivity extends Activity {
	 static int  startFlag =1;
	// GridView 中当前选中项的位置
	public static int selectedIndex = 0;
	private ImageView headerImage = null;
	private ImageView leftImage = null;
	private ImageView rightImage = null;
	private ImageView backImage = null;
	private ImageView logoImage = null;
	/**
	 * Public so subclasses such as SetUpdataActivity can clear it and insert their own content
	 * after super.onCreate.
	 */
	public LinearLayout middleLayout = null;
	private TextView titleView = null;
	public RelativeLayout backLayout = null;
	public RelativeLayout frontBgLayout = null;
	private String statusText = "";
	public ImageButton menuButton = null;
	private ImageView[] weatherIcons = new ImageView[5];
	private int screenHeight = 0;

	private boolean visibleFlag = true;

	private ImageView weatherImage = null;
	private TextView weatherTypeText = null;
	private TextView weatherText = null;

	HashMap cacheMap = null;

	private Activity parentActivity = null;

	public final void setParentActivity(Activity activity) {
		this.parentActivity = activity;
	}

	private boolean dialogShowing = false;

	private DialogLayout dialogLayout;

	public ImageView progressView = null;

	/**
	 * In a GridView, left and up decrement the static selectedIndex and right and down increment
	 * it. At index 0, moving back keeps focus in the grid; at the last item, moving forward falls
	 * through to an ordinary focus search. Example: with 4 items and selectedIndex 3, FOCUS_DOWN
	 * sets flag and looks for the next view beyond the grid. The result is the view that took
	 * focus, the grid itself, or null when currentFocus is null or no enabled view is found.
	 */
	public static View moveFocus(View currentFocus, int direction) {
		if (currentFocus != null) {
			if (currentFocus instanceof GridView) {
				GridView gridView = (GridView) currentFocus;
				// The adapter must be set; count is the number of grid items, so the last valid
				// index is max - 1.
				int max = gridView.getAdapter().getCount();
				boolean flag = false;// 是否焦点跳到其它控件
				switch (direction) {
				case View.FOCUS_LEFT: // 焦点左移
				case View.FOCUS_UP: // 焦点上移
					// A negative index, meaning no selection, only refocuses the grid without
					// moving.
					if (selectedIndex >= 0) {
						// At the first item focus stays in the grid; it never leaves leftward or
						// upward.
						if (selectedIndex == 0) {
							flag = false;
						} else {
							selectedIndex--;
							gridView.setSelection(selectedIndex);
							gridView.requestFocusFromTouch();
						}
					} else {
						gridView.requestFocusFromTouch();
					}
					break;
				case View.FOCUS_RIGHT: // 焦点右移
				case View.FOCUS_DOWN: // 焦点下移
					// Example: with max 5, index 2 becomes 3; at index 4 the flag lets focus leave
					// the grid.
					if (selectedIndex < max - 1) {
						if (selectedIndex <= max - 1) {
							selectedIndex++;
							gridView.setSelection(selectedIndex);
						}
						gridView.requestFocusFromTouch();
					} else {
						flag = true;
					}
					break;
				default:
					gridView.requestFocusFromTouch();
					break;
				}
				// Unless the grid's last item was passed going forward, the grid keeps focus and
				// no search is made.
				if (!flag) {
					return currentFocus;
				}
			}
			// Runs focusSearch in the same direction from each candidate, skipping disabled views,
			// until an enabled one takes focus.
			View target = currentFocus;
			View nextView = target.focusSearch(direction);
			while (nextView != null) {
				if (nextView.isEnabled()) {
					nextView.requestFocus();
					return nextView;
				}
				nextView = nextView.focusSearch(direction);
			}
			// Reached only when the search ran out, so this returns null.
			return nextView;
		}
		return null;
	}

	public static void resetFocus() {
	}

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// The base layout supplies middle, front_bg and the weather views looked up below;
		// subclasses add their content to middle.
		setContentView(R.layout.base);
		middleLayout = (LinearLayout) this.findViewById(R.id.middle);
		frontBgLayout = (RelativeLayout) this.findViewById(R.id.front_bg);
		weatherImage = (ImageView) this.findViewById(R.id.weather);
		weatherTypeText = (TextView) this.findViewById(R.id.weather_type);
		weatherText = (TextView) this.findViewById(R.id.weather_text);
		
		// Created here, so showDialog must not be called before onCreate; hideDialog checks for
		// null instead.
		dialogLayout = new DialogLayout(this);

		
		  soundPool=new SoundPool(10,AudioManager.STREAM_SYSTEM, 5);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		
	}

	private SoundPool soundPool;

	@Override
	protected void onDestroy() {
		// Released and set to null so its native resources are freed once the screen is destroyed.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}



	public final void showDialog() {
		dialogLayout.showLoading();
		
	}

	public final void hideDialog() {
		if(dialogLayout!=null){
			dialogLayout.hideLoading();
		}
	}

	Handler progressHandler = new BaseActivityHandler(this);

	/**
	 * Empty hook; BaseActivityKeyHandler calls it for message 6, and subclasses override it to
	 * leave the screen.
	 */
	public void onExit() {

	}

	BroadcastReceiver timeTickReceiver = new BaseActivityTimeReceiver(this);

	/**
	 * Its messages move focus or call onExit; see BaseActivityKeyHandler.
	 */
	Handler keyHandler = new BaseActivityKeyHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Button B closes the screen and button A does nothing here; either way the event still
		// goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {

		} else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
			this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}



	BroadcastReceiver networkReceiver = new BaseActivityNetworkReceiver(this);

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registrations in onResume; unregistering a receiver that is not
		// registered throws, so the two must stay balanced.
		unregisterReceiver(timeTickReceiver);
		unregisterReceiver(networkReceiver);
		System.out.println("注销广播");
	}

	@Override
	protected void onResume() {
		super.onResume();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		sdf.format(curDate);
		
		IntentFilter iFilter = new IntentFilter();
		// ACTION_TIME_TICK reaches only receivers registered in code, which is why it is
		// registered here while the screen is resumed.
		iFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(timeTickReceiver, iFilter);
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, intentFilter);
		System.out.println("注册广播");
	}

	public BaseActivity() {
		super();
	}

}
