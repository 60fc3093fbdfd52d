/*
 * Shows one game's details and its download progress. onCreate reads from the intent which game to
 * show, fills the base layout's middle area with the details view, and wires a focus cycle between
 * the image and two buttons. It also registers two broadcast receivers that live until onDestroy.
 * Each onResume starts a GameDetailThread that reports to progressHandler, plus a one-second timer
 * task that onPause cancels. refreshDownloadState matches this game against the application's
 * shared download queue and finished list.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.DownLoadUtil;
import com.jalromex.emulator.tv.loader.GameDetailThread;
import com.jalromex.emulator.tv.model.GameInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Timer;

public class GameInfoActivity extends BaseActivity {
	ImageView	gameImage			= null;
	ProgressBar	progressBar			= null;
	ImageView	bottomImage			= null;
	ImageView	videoIcon1			= null;
	ImageView	videoIcon2			= null;
	LinearLayout	videoLayout1	= null;
	LinearLayout	videoLayout2	= null;
	LinearLayout	extraLayout		= null;
	LinearLayout	postLayout;
	Button		firstButton			= null;
	Button		secondButton		= null;
	VideoView	videoView1			= null;
	VideoView	videoView2			= null;
	TextView	infoText			= null;
	TextView	progressText		= null;
	TextView	typeText			= null;
	TextView	networkSpeedText	= null;
	ImageView	stateIcon;
	/**
	 * Cleared in onCreate for three device models, where the speed text stays hidden.
	 */
	boolean		showNetworkSpeed	= true;
	private GameDetailThread	infoLoader	= null;
	GameInfo	gameItem			= null;
	private int	appId				= 0;
	
	boolean		downloadStarted		= false;
	boolean		installStarted		= false;
	public Drawable		placeholderDrawable	= null;
	private boolean				fromTvSite			= false;
	long		startTimeMillis		= 0L;
	long		lastTimeMillis		= 0L;
	private Timer	refreshTimer		= null;
	private String				packageName;
	ImageLoader					imageLoader			= ImageLoader.getInstance();
	ImageLoadingListener		imageLoadingListener	= new GameInfoImageListener(this);
	Handler						progressHandler		= new GameInfoUiHandler(this);
	private LinearLayout	hideLayout;
	private GameStateReceiver	gameInfoReceiver;
	int							retryCount			= 0;
	Handler						refreshHandler		= new SpeedHandler(this);
	long						lastBytes			= 0L;
	private RefreshReceiver		downloadNextReceiver;
	View.OnClickListener clickListener = new GameInfoClickListener(this);
	View.OnFocusChangeListener focusListener = new GameInfoFocusListener(this);

	// Shows the state of this game in the download queue and the download list.
	void refreshDownloadState() {
		// Only when this game is at the head of the queue are the progress and state listeners
		// attached to the downloader. Anywhere else in the queue it shows as waiting. Matching
		// uses GameInfo.equals.
		if (AppShareApplication.downloadQueue.size() > 0) {
			if (((GameInfo) AppShareApplication.downloadQueue.get(0)).equals(gameItem)) {
				progressBar.setVisibility(View.VISIBLE);
				progressText.setVisibility(View.VISIBLE);
				DownLoadUtil.getInstance().setProgressListener(new GameInfoDownloadListener(this));
				DownLoadUtil.getInstance().setMessageListener(new GameInfoDownloadStateListener(this));
			} else if (AppShareApplication.downloadQueue.contains(gameItem)) {
				showWaiting();
			}
		}
		// Each finished entry equal to this game posts message 5 with its stored progress as an
		// int, or 0 when that is not positive; progress 100 posts 100.
		if (AppShareApplication.finishedList.contains(gameItem)) {
			for (GameInfo info : (ArrayList<GameInfo>) AppShareApplication.finishedList) {
				if (info.equals(gameItem)) {
					Message message = new Message();
					message.what = 5;
					long progress = info.progress;
					message.obj = progress > 0L ? Integer.parseInt(String.valueOf(progress)) : 0;
					progressHandler.sendMessage(message);
				}
			}
		}
	}

	// Loads the details again; the handler's message 1 then refreshes the download state.
	final void reloadDetails() {
		infoLoader = new GameDetailThread(progressHandler, this, appId, packageName, netState);
		infoLoader.start();
	}

	final void showWaiting() {
		// Resets the progress area to a waiting state: zero progress, a label chosen by locale,
		// and the speed text and state icon hidden.
		progressBar.setVisibility(View.INVISIBLE);
		progressText.setVisibility(View.VISIBLE);
		if (AppUtils.isChineseLocale(this)) {
			progressText.setText(" \u7b49\u5f85\u4e2d ");
		} else {
			progressText.setText(" Waiting ");
		}
		networkSpeedText.setVisibility(View.GONE);
		stateIcon.setVisibility(View.GONE);
		bottomImage.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);

	}

	/**
	 * Same as showWaiting except for the label, and bottomImage is left as it is.
	 */
	void showPreparing() {
		progressBar.setVisibility(View.INVISIBLE);
		progressText.setVisibility(View.VISIBLE);
		if (AppUtils.isChineseLocale(this)) {
			progressText.setText(" \u51c6\u5907\u4e2d ");
		} else {
			progressText.setText(" Preparing ");
		}
		networkSpeedText.setVisibility(View.GONE);
		stateIcon.setVisibility(View.GONE);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void loadContent() {
		// Returns to the launching app when the screen was opened from the TV site, then closes.
		if (fromTvSite == true) {
			AppUtils.launchApp(this, "com.jalromex.calvanex.tv");
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		fromTvSite = intent.getBooleanExtra("fromTVSite", false);
		// The flag extra selects the mode. s shows a notice and closes, and a reads the app id and
		// package. Any other value leaves appId at 0 and packageName null.
		String type = intent.getStringExtra("flag");
		if ("s".equals(type) == true) {
			Toast.makeText(this, R.string.gameinfo_androidonly, Toast.LENGTH_SHORT).show();
			// finish does not return early, so the rest of onCreate still runs and builds the
			// layout.
			finish();
		} else if ("a".equals(type) == true) {
			boolean viaMarket = intent.getBooleanExtra("market", false);
			if (viaMarket == true) {
				// For market links the package is the second piece after splitting on equals
				// signs; a data string ending in id=pkg.name gives pkg.name. The app id still
				// comes from the extras, or -1 if it is absent.
				String uriInfo = intent.getDataString();
				if (!uriInfo.isEmpty()) {
					String[] objectArr = uriInfo.split("=");
					appId = intent.getIntExtra("appid", -1);
					packageName = objectArr[1];
				}
			} else {
				appId = intent.getIntExtra("appid", -1);
				packageName = intent.getStringExtra("package");
			}
		}
		setParentActivity(this);
		// mainMiddleLayout is found in super.onCreate, so that call must come first. The details
		// view replaces whatever the area held.
		mainMiddleLayout.removeAllViews();
		LayoutInflater layoutFactory = getLayoutInflater();
		View resultView = layoutFactory.inflate(R.layout.activity_gameinfo, null);
		mainMiddleLayout.addView(resultView);
		postLayout = (LinearLayout) resultView.findViewById(R.id.post_layout);
		gameImage = (ImageView) resultView.findViewById(R.id.gameinfo_image);
		gameImage.setOnFocusChangeListener(focusListener);
		bottomImage = (ImageView) resultView.findViewById(R.id.gameinfo_img_bottom);
		progressBar = (ProgressBar) resultView.findViewById(R.id.gameinfo_progressBar1);
		progressBar.setVisibility(View.GONE);
		progressBar.setFocusable(false);
		stateIcon = (ImageView) resultView.findViewById(R.id.gameinfo_state);
		networkSpeedText = (TextView) resultView.findViewById(R.id.gameinfo_network_speed);
		// -1 is the colour int for opaque white.
		networkSpeedText.setTextColor(-1);
		// Device models are compared by exact, case-sensitive string equality.
		boolean isSpecialDevice = AppShareApplication.deviceModel.equals("Skyworth") || AppShareApplication.deviceModel.equals("hisense")
				|| AppShareApplication.deviceModel.equals("haier");
		if (isSpecialDevice == true) {
			networkSpeedText.setVisibility(View.GONE);
			showNetworkSpeed = false;
		}
		extraLayout = hideLayout = (LinearLayout) resultView.findViewById(R.id.hide_layout);
		videoLayout1 = (LinearLayout) resultView.findViewById(R.id.gameinfo_video_layout1);
		videoLayout2 = (LinearLayout) resultView.findViewById(R.id.gameinfo_video_layout2);
		videoIcon1 = (ImageView) resultView.findViewById(R.id.video_icon1);
		videoIcon1.setScaleType(ImageView.ScaleType.FIT_XY);
		videoIcon2 = (ImageView) resultView.findViewById(R.id.video_icon2);
		videoIcon2.setScaleType(ImageView.ScaleType.FIT_XY);
		videoView1 = (VideoView) resultView.findViewById(R.id.gameinfo_videoView1);
		videoView2 = (VideoView) resultView.findViewById(R.id.gameinfo_videoView2);
		videoView1.setFocusable(false);
		videoView2.setFocusable(false);
		firstButton = (Button) resultView.findViewById(R.id.gameinfo_bt1);
		secondButton = (Button) resultView.findViewById(R.id.gameinfo_bt2);
		infoText = (TextView) resultView.findViewById(R.id.gameinfo_info_text);
		progressText = (TextView) resultView.findViewById(R.id.gameinfo_progress_text);
		progressText.setVisibility(View.GONE);
		typeText = (TextView) resultView.findViewById(R.id.gameinfo_type);
		gameImage.setOnClickListener(clickListener);
		gameImage.setFocusableInTouchMode(true);
		firstButton.setOnClickListener(clickListener);
		firstButton.setFocusableInTouchMode(true);
		firstButton.setOnFocusChangeListener(focusListener);
		videoView1.setOnFocusChangeListener(focusListener);
		secondButton.setOnClickListener(clickListener);
		secondButton.setFocusableInTouchMode(true);
		secondButton.setOnFocusChangeListener(focusListener);
		stateIcon.setOnFocusChangeListener(focusListener);
		videoView2.setOnFocusChangeListener(focusListener);
		// Left and right form a wrap-around cycle: image, first button, second button, then back
		// to the image.
		gameImage.setNextFocusRightId(R.id.gameinfo_bt1);
		gameImage.setNextFocusLeftId(R.id.gameinfo_bt2);
		firstButton.setNextFocusRightId(R.id.gameinfo_bt2);
		firstButton.setNextFocusLeftId(R.id.gameinfo_image);
		secondButton.setNextFocusRightId(R.id.gameinfo_image);
		secondButton.setNextFocusLeftId(R.id.gameinfo_bt1);
		videoView1.setOnClickListener(new FirstVideoClickListener(this));
		videoView2.setOnClickListener(new SecondVideoClickListener(this));
		DownLoadUtil.getInstance().setPauseListener(new GameInfoProgressListener(this));
		setTitleResId(R.string.info_title);

		// Both receivers are registered here and removed in onDestroy, so they keep running while
		// the screen is paused.
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.evsanix.appshare.action_start_download_next");

		downloadNextReceiver = new RefreshReceiver(this);
		registerReceiver(downloadNextReceiver, filter2);

		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("com.bitgame.games.gameinfoactivity");
		gameInfoReceiver = new GameStateReceiver(this);
		registerReceiver(gameInfoReceiver, filter3);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(downloadNextReceiver);
		unregisterReceiver(gameInfoReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// refreshTimer is created in every onResume, which always comes before onPause, so it is
		// set by the time this runs.
		refreshTimer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameImage.requestFocus();
		// Details are loaded again on every resume, so returning to the screen shows the current
		// state.
		infoLoader = new GameDetailThread(progressHandler, this, appId, packageName, netState);
		infoLoader.start();
		// A cancelled Timer cannot schedule again, so each resume creates a new one. The task
		// first runs after one second and then every second.
		refreshTimer = new Timer();
		SpeedTimerTask refreshTask = new SpeedTimerTask(this);
		refreshTimer.schedule(refreshTask, 1000L, 1000L);
	}
}
