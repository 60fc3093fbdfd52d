/*
 * Builds the home screen of a TV game launcher. On create it stores the screen size in the shared
 * application object and starts a startup thread. It then swaps a tile grid and a thin translucent
 * GPU surface into the base layout, and gives each of the seven focusable tiles the same touch,
 * focus and click listeners. Once startup reports back through onStartupFinished, two
 * RandomIconThread workers are started with gamesHandler, and the flags startupDone and started
 * decide whether onResume starts them again. The menu key opens MainSetActivity.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.loader.RandomIconThread;
import com.jalromex.emulator.tv.view.GpuSurfaceView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

public class MainGamesActivity extends BaseActivity {
	RelativeLayout recommendOut = null;
	RelativeLayout toplistOut = null;
	RelativeLayout classifyOut = null;
	RelativeLayout recentUpdateOut = null;
	RelativeLayout downloadOut = null;
	RelativeLayout searchOut = null;
	RelativeLayout settingOut = null;
	RelativeLayout specialItemOut = null;
	ImageView recommend = null;
	ImageView toplist = null;
	private ImageView gameClassify = null;
	private ImageView recentUpdate = null;
	private ImageView download = null;
	private ImageView search = null;
	private ImageView setting = null;
	private ImageView specialItem = null;
	ImageView recommendShadow = null;
	ImageView toplistShadow = null;
	ImageView recentUpdateShadow = null;
	ImageView downloadShadow = null;
	ImageView specialItemShadow = null;
	ImageView recommendBottom = null;
	ImageView toplistBottom = null;

	boolean started = false;
	/** Set once the startup thread has finished preparing the database. */
	private boolean startupDone = false;
	/** Set once the startup thread has started loading the downloads. */
	boolean dataLoaded = false;

	// thread
	RandomIconThread randomIconThread1;
	RandomIconThread randomIconThread2;
	LoadGamesThread loadGamesThread;

	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Created as part of construction, so it exists before onCreate runs; it is handed to each
	 * RandomIconThread.
	 */
	Handler gamesHandler = new GamesHandler(this);
	ImageLoadingListener imageListener = new GamesImageLoadingListener(this);

	/**
	 * Image options for the two face slots; each shows its own default drawable while loading, for
	 * an empty URI and on failure.
	 */
	DisplayImageOptions faceOptions1;
	DisplayImageOptions faceOptions2;

	private GpuSurfaceView gpuSurface;

	// tells the game market to start
	private void sendMarketStartBroadcast() {
		sendBroadcast(new Intent("com.jalromex.gamemarket.start"));
	}

	@Override
	public final void loadContent() {
		// Loading content here just closes this screen.
		finish();
	}

	@Override
	public final void onFocusEdge(int direction) {
		super.onFocusEdge(direction);
		// After the base class handles the edge, MainGamesIdleRunnable is queued on gamesHandler,
		// so it runs later from that queue rather than inside this call.
		gamesHandler.post(new MainGamesIdleRunnable(this));
	}

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class's
		// onCreate runs.
		this.netCheckEnabled = true;
		super.onCreate(savedInstanceState);
		
		AppShareApplication.getInstance().registerActivity(this);

		DisplayMetrics dm = new DisplayMetrics();
		// The display size in pixels as getMetrics reports it, e.g. 1920 by 1080, becomes the
		// app-wide default width and height.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;

		AppShareApplication.getInstance().defaultHeight = height;
		AppShareApplication.getInstance().defaultWidth = width;

		loadGamesThread = new LoadGamesThread(this);

		MobclickAgent.onEvent(this, "10");
		sendMarketStartBroadcast();
		// The startup thread runs alongside the rest of onCreate; the icon threads are started
		// from onStartupFinished, not here.
		new StartupThread(this).start();

		// All three placeholder cases use the same drawable. Images are cached in memory and on
		// disc and decoded as RGB_565, 2 bytes per pixel instead of 4 for ARGB_8888, so a 200x200
		// face takes 80,000 bytes rather than 160,000.
		faceOptions1 = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_face1)
			.showImageForEmptyUri(R.drawable.default_face1)
			.showImageOnFail(R.drawable.default_face1)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

		faceOptions2 = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_face2)
			.showImageForEmptyUri(R.drawable.default_face2)
			.showImageOnFail(R.drawable.default_face2)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

		// The middle area is emptied first, so only this screen's tile grid fills it, added with
		// MATCH_PARENT in both directions.
		mainMiddleLayout.removeAllViews();
		LayoutInflater layoutInflater = this.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.activity_main, null);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainMiddleLayout.addView(view, params);
		statusLayout.setVisibility(View.VISIBLE);

		this.gpuSurface = new GpuSurfaceView(this);
		// setZOrderOnTop draws the surface above the window itself, and the TRANSLUCENT format
		// lets its transparent pixels show the tiles beneath.
		this.gpuSurface.setZOrderOnTop(true);
		this.gpuSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		int gpuSurfaceSideBar = 5;

		// The surface is a strip 5 pixels wide and as tall as the middle area.
		mainMiddleLayout.addView(this.gpuSurface, new LinearLayout.LayoutParams(gpuSurfaceSideBar, LinearLayout.LayoutParams.MATCH_PARENT));

		recommend = (ImageView) view.findViewById(R.id.main_recommend);
		recommendShadow = (ImageView) view.findViewById(R.id.main_recommend_shadow);
		// setFocusableInTouchMode keeps each tile able to take focus after touch input as well as
		// D-pad input.
		recommend.setFocusableInTouchMode(true);
		recommendOut = (RelativeLayout) view.findViewById(R.id.main_recommend_out);
		recommend.setOnTouchListener(touchListener);
		recommend.setOnFocusChangeListener(focusListener);
		recommend.setOnClickListener(clickListener);
		recommendBottom = (ImageView) view.findViewById(R.id.main_recommend_bottom);

		toplist = (ImageView) view.findViewById(R.id.main_toplist);
		toplistShadow = (ImageView) view.findViewById(R.id.main_toplist_shadow);
		toplist.setFocusableInTouchMode(true);
		toplistOut = (RelativeLayout) view.findViewById(R.id.main_toplist_out);
		toplist.setOnTouchListener(touchListener);
		toplist.setOnFocusChangeListener(focusListener);
		toplist.setOnClickListener(clickListener);
		toplistBottom = (ImageView) view.findViewById(R.id.main_toplist_bottom);

		gameClassify = (ImageView) view.findViewById(R.id.main_gameclassify);
		gameClassify.setFocusableInTouchMode(true);
		classifyOut = (RelativeLayout) view.findViewById(R.id.main_gameclassify_out);
		gameClassify.setOnTouchListener(touchListener);
		gameClassify.setOnFocusChangeListener(focusListener);
		gameClassify.setOnClickListener(clickListener);

		recentUpdate = (ImageView) view.findViewById(R.id.main_recentupdate);
		recentUpdateShadow = (ImageView) view.findViewById(R.id.main_recentupdate_shadow);
		recentUpdate.setFocusableInTouchMode(true);
		recentUpdateOut = (RelativeLayout) view.findViewById(R.id.main_recentupdate_out);
		recentUpdate.setOnTouchListener(touchListener);
		recentUpdate.setOnFocusChangeListener(focusListener);
		recentUpdate.setOnClickListener(clickListener);

		download = (ImageView) view.findViewById(R.id.main_download);
		download.setFocusableInTouchMode(true);
		downloadOut = (RelativeLayout) view.findViewById(R.id.main_download_out);
		downloadShadow = (ImageView) view.findViewById(R.id.main_download_shadow);
		download.setOnTouchListener(touchListener);
		download.setOnFocusChangeListener(focusListener);
		download.setOnClickListener(clickListener);
		search = (ImageView) view.findViewById(R.id.main_search);
		search.setFocusableInTouchMode(true);
		searchOut = (RelativeLayout) view.findViewById(R.id.main_search_out);
		search.setOnTouchListener(touchListener);
		search.setOnFocusChangeListener(focusListener);
		search.setOnClickListener(clickListener);

		setting = (ImageView) view.findViewById(R.id.main_setting);
		setting.setFocusableInTouchMode(true);
		settingOut = (RelativeLayout) view.findViewById(R.id.main_setting_out);
		setting.setOnTouchListener(touchListener);
		setting.setOnFocusChangeListener(focusListener);
		setting.setOnClickListener(clickListener);

		specialItem = (ImageView) view.findViewById(R.id.main_specialitem);
		specialItemShadow = (ImageView) view.findViewById(R.id.main_specialitem_shadow);
		specialItemOut = (RelativeLayout) view.findViewById(R.id.main_specialitem_out);

		// The special tile gets no listeners and cannot take focus, so D-pad moves pass over it.
		specialItem.setFocusable(false);

		// Right moves run recommend, toplist, classify, search and back to recommend, and setting
		// also jumps right to recommend. Left runs the same ring backwards, e.g. left from
		// recommend goes to search. Tiles with no explicit id use the default focus search.
		recommend.setNextFocusRightId(R.id.main_toplist);
		toplist.setNextFocusRightId(R.id.main_gameclassify);
		gameClassify.setNextFocusRightId(R.id.main_search);
		search.setNextFocusRightId(R.id.main_recommend);
		setting.setNextFocusRightId(R.id.main_recommend);

		recommend.setNextFocusLeftId(R.id.main_search);
		search.setNextFocusLeftId(R.id.main_gameclassify);
		gameClassify.setNextFocusLeftId(R.id.main_toplist);
		toplist.setNextFocusLeftId(R.id.main_recommend);

		super.setTitleResId(R.string.app_name);
		// Focus starts on the top-list tile rather than the first tile in the ring.
		this.toplist.requestFocus();
		
		this.setParentActivity(this);
	}

	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		// The menu key and key code 189 both open the settings screen and are consumed; every
		// other key goes to the base class.
		if (_keyCode == KeyEvent.KEYCODE_MENU || _keyCode == 189) {
			Intent intent = new Intent(this, MainSetActivity.class);
			startActivity(intent);
			return true;
		} else {
			return super.onKeyDown(_keyCode, _event);
		}
	}

	/** The database is in place now: the icon threads can read it. */
	static void onStartupFinished(MainGamesActivity activity) {
		// Both flags are set before the two workers start, with indices 0 and 1, so a later
		// onResume does not start a second pair.
		activity.startupDone = true;
		activity.started = true;
		activity.randomIconThread1 = new RandomIconThread(activity.gamesHandler, 0);
		activity.randomIconThread1.start();
		activity.randomIconThread2 = new RandomIconThread(activity.gamesHandler, 1);
		activity.randomIconThread2.start();
	}

	@Override
	protected void onResume() {
		// Workers start here only when startup has finished and started is false. Since
		// onStartupFinished sets both flags to true, this branch needs started to be cleared
		// first. It runs before super.onResume.
		if (startupDone && !started) {
			randomIconThread1 = new RandomIconThread(gamesHandler, 0);
			randomIconThread1.start();
			randomIconThread2 = new RandomIconThread(gamesHandler, 1);
			randomIconThread2.start();
		}
		super.onResume();
	}

	/**
	 * Field initializers run at construction, before onCreate, so these listeners already exist
	 * when onCreate wires the tiles even though they are declared last.
	 */
	View.OnFocusChangeListener focusListener = new MainGamesFocusListener(this);
	View.OnClickListener clickListener = new MainGamesClickListener(this);
	View.OnTouchListener touchListener = new MainGamesTouchListener(this);
}
