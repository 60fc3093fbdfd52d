/*
 * Download manager screen with three tabs, each a button above one ViewPager page that holds a
 * GridView. onCreate inflates the layout and calls initData to create the three item lists and
 * start InstalledGamesThread with the shared DownloadHandler. It then builds the buttons, the
 * three grid pages and their adapters, selects the first tab by clicking its button, and registers
 * a receiver for STATE_ACTION broadcasts. selectTab keeps button look and currentGrid in step,
 * handleFocusMove routes directional focus between buttons and grids, and onKeyDown stops a down
 * move into an empty tab. onResume reloads the data and sets fresh DownLoadUtil listeners.
 */
package com.jalromex.emulator.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.activity.menu.DownloadMenuActivity;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.DownLoadUtil;
import com.jalromex.emulator.tv.loader.InstalledGamesThread;
import com.jalromex.emulator.tv.model.GameInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MainDownloadActivity extends BaseActivity {



	/**
	 * 下载状态改变广播器
	 */

	public static String STATE_ACTION = "main_download_state";
	/**
	 * Starts with the same string as STATE_ACTION. Both fields are mutable, and assigning one
	 * later does not change the other; the receiver filter in onCreate uses STATE_ACTION.
	 */
	public static String ACTION_STATECHANGE = STATE_ACTION;

	final void onItemClick(GameInfo game) {
		openDownloadMenu(this, game);
	}

	private GamePagerAdapter pagerAdapter;

	public static String KEY_CURRENT_STATE = "current_state";

	ViewPager pager;

	// 已安装GridView
	GridView installedGrid;
	// 下载中GridView
	GridView downloadingGrid;
	// 安装包GridView
	GridView packagesGrid;

	Button installedButton = null;
	Button downloadingButton = null;
	Button packagesButton = null;

	TextView downloadingCountView;

	InstalledGamesThread downloadThread;

	/**
	 * Created anew by initData; onKeyDown checks their sizes to block moving down from a tab whose
	 * list is empty.
	 */
	ArrayList installedList;
	ArrayList downloadingList;
	ArrayList packageList;

	/**
	 * Pairing set in onCreate: installedGrid uses installedAdapter over installedList,
	 * downloadingGrid uses packagesAdapter (a PackageListAdapter) over downloadingList, and
	 * packagesGrid uses downloadingAdapter over packageList with type 2.
	 */
	DownloadTaskAdapter installedAdapter;
	DownloadTaskAdapter downloadingAdapter;
	PackageListAdapter packagesAdapter;

	public List pageViews = null;

	/**
	 * handleFocusMove sends focus here when a vertical move from a grid lands on a tab button, so
	 * it must be non-null by then; onKeyDown compares it with the three buttons.
	 */
	public View focusedView = null;

	public int tabIndex = 0;

	// 当前选中的GridView
	public GridView currentGrid = null;

	int downloadType = 0;

	int currentTab;

	private int itemWidth;

	DisplayImageOptions displayOptions;

	ImageLoader imageLoader = ImageLoader.getInstance();

	Handler handler = new DownloadHandler(this);

	ImageLoadingListener imageListener = new DownloadImageLoadingListener(this);

	AdapterView.OnItemClickListener downloadItemClickListener = new PackageItemClickListener(this);

	AdapterView.OnItemClickListener listItemClickListener = new DownloadItemClickListener(this);

	private View.OnTouchListener touchListener = new DownloadFocusTouchListener(this);

	// 按钮点击的事件

	private View.OnClickListener tabClickListener = new DownloadTabClickListener(this);

	// 按钮焦点变化事件

	private View.OnFocusChangeListener focusListener = new DownloadTabFocusListener(this);

	private OnPageChangeListener pageChangeListener = new DownloadPageChangeListener(this);

	private BroadcastReceiver stateReceiver = new DownloadStateReceiver(this);

	// 切换标签按钮的显示状态及当前GridView
	static void selectTab(MainDownloadActivity activity, int tab) {
		switch (tab) {
			case 0:
				activity.installedButton.setTextColor(-1);
				activity.downloadingButton.setTextColor(-1);
				activity.packagesButton.setTextColor(-1);
				activity.installedButton.setBackgroundResource(R.drawable.download_text_focus);
				activity.downloadingButton.setBackgroundColor(0);
				activity.packagesButton.setBackgroundColor(0);
				activity.currentGrid = activity.installedGrid;
				break;
			case 1:
				activity.installedButton.setTextColor(-1);
				activity.downloadingButton.setTextColor(-1);
				activity.packagesButton.setTextColor(-1);
				activity.downloadingButton.setBackgroundResource(R.drawable.download_text_focus);
				activity.installedButton.setBackgroundColor(0);
				activity.packagesButton.setBackgroundColor(0);
				activity.currentGrid = activity.downloadingGrid;
				break;
			case 2:
				activity.installedButton.setTextColor(-1);
				activity.downloadingButton.setTextColor(-1);
				activity.packagesButton.setTextColor(-1);
				activity.packagesButton.setBackgroundResource(R.drawable.download_text_focus);
				activity.installedButton.setBackgroundColor(0);
				activity.downloadingButton.setBackgroundColor(0);
				activity.currentGrid = activity.packagesGrid;
				break;
			default:
				break;
		}
	}

	// 打开下载菜单
	static void openDownloadMenu(MainDownloadActivity activity, GameInfo entity) {
		new GameInfo();
		Intent intent = new Intent(activity, DownloadMenuActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Entity", entity);
		intent.putExtra("Bundle", bundle);
		intent.putExtra("type", activity.downloadType);
		activity.startActivity(intent);
	}

	@Override
	public final View handleFocusMove(View currentView, int direction) {
		// 按键处理

		if (currentView != null) {

			if (currentView instanceof Button) {

				// Tab buttons are routed by hand: right and left step between buttons, left from
				// the packages button goes to installedButton, and down enters a grid only when it
				// has a first child. Any other case falls through to the generic search below.
				if (currentView == installedButton) {

					if (direction == View.FOCUS_RIGHT) {

						downloadingButton.requestFocus();

						return downloadingButton;
					}

					if (direction == View.FOCUS_DOWN) {

						if (this.currentGrid.getChildAt(0) != null) {

							installedGrid.requestFocus();
							installedGrid.requestFocusFromTouch();

							// getChildAt(0) is the first visible child, which exists only once the
							// grid has laid out items.
							return installedGrid.getChildAt(0);
						}
					}

				} else {

					if (currentView == downloadingButton) {

						if (direction == View.FOCUS_RIGHT) {

							packagesButton.requestFocus();

							return packagesButton;
						} else {

							if (direction == View.FOCUS_LEFT) {

								installedButton.requestFocus();

								return installedButton;
							} else {
								if (direction == View.FOCUS_DOWN) {

									if (this.downloadingGrid.getChildAt(0) != null) {

										this.currentGrid.requestFocus();
										this.currentGrid.requestFocusFromTouch();

										return downloadingGrid.getChildAt(0);
									}

								}

							}
						}

					} else {

						if (currentView == packagesButton) {

							if (direction == View.FOCUS_LEFT) {

								installedButton.requestFocus();

								return installedButton;
							} else {
								if (direction == View.FOCUS_DOWN) {

									if (packagesGrid.getChildAt(0) != null) {

										packagesGrid.requestFocus();
										packagesGrid.requestFocusFromTouch();

										return packagesGrid.getChildAt(0);
									}

								}

							}
						}

					}

				}

			}

			// When moveGridSelection on the focused grid returns true, no view is returned and no
			// search is made.
			if (currentView instanceof GridView) {
				if (moveGridSelection(currentView, direction)) {
					return null;
				}

			}

			// Generic path: follows focusSearch results in the given direction until an enabled
			// view is found or the search returns null.
			View nextView = currentView.focusSearch(direction);
			while (nextView != null) {

				// A grid found by the search also gets moveGridSelection, with its result ignored.
				if (nextView instanceof GridView) {
					moveGridSelection(nextView, direction);
				}

				// For up or down moves, landing on any tab button sends focus to focusedView
				// instead, not to the button the search found.
				if ((direction != View.FOCUS_LEFT) && (direction != View.FOCUS_RIGHT)) {

					if ((nextView == installedButton)
							|| (nextView == packagesButton)
							|| (nextView == downloadingButton)) {

						focusedView.requestFocus();

						return focusedView;
					}

				} else {
					// Left or right from a grid stays inside it. After moveGridSelection, the
					// visible child at the inherited gridIndex is returned.
					if (currentView instanceof GridView) {

						GridView gridView = (GridView) currentView;

						moveGridSelection(currentView, direction);

						return gridView.getChildAt(gridIndex);

					}
				}

				if (nextView.isEnabled()) {
					nextView.requestFocus();
					return nextView;
				}

				// A disabled view is skipped by searching onward from it in the same direction.
				nextView = nextView.focusSearch(direction);
			}
			// Reached only when the search ran out, so this returns null.
			return nextView;
		}
		return null;

	}

	@Override
	public final void onDataRefresh() {

		// Replays a click on currentGrid's selected item, passing the position as the id;
		// selectTab must have set currentGrid first.
		this.currentGrid.performItemClick(this.currentGrid,
				this.currentGrid.getSelectedItemPosition(),
				this.currentGrid.getSelectedItemPosition());
	}

	@Override
	public final void loadContent() {
		this.finish();
	}

	final void initData()
	{
		itemWidth = 120;

		// Each call makes new list objects. onCreate calls this before the adapters exist, so the
		// adapters hold the lists made on that call.
		installedList = new ArrayList();;
		downloadingList = new ArrayList();
		packageList = new ArrayList();

		AppShareApplication.getInstance();
		AppShareApplication.reloadFinished();
		// 获得数据
		downloadThread = new InstalledGamesThread(this.handler,this); // 本地游戏
		// Every call starts another InstalledGamesThread that reports to handler.
		downloadThread.start();

		// Queues message code 5 on the same handler; DownloadHandler decides what it triggers.
		handler.sendEmptyMessage(5);
	}

	// 获取下载中的任务并更新数量显示
	static ArrayList getDownloadingTasks(MainDownloadActivity activity) {
		// Builds a new list of queued downloads followed by finished ones from
		// AppShareApplication, then shows the total on the badge or hides it at zero. Example: 2
		// queued and 1 finished give a 3-item list and badge text "3".
		ArrayList list = new ArrayList();
		list.addAll(AppShareApplication.downloadQueue);
		list.addAll(AppShareApplication.finishedList);
		if (list.size() > 0) {
			activity.downloadingCountView.setText("" + list.size());
			activity.downloadingCountView.setVisibility(View.VISIBLE);
		} else {
			activity.downloadingCountView.setVisibility(View.GONE);
		}
		return list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clears whatever the base layout placed in the middle area before this screen's content
		// is added.
		mainMiddleLayout.removeAllViews();

		LayoutInflater inflater = getLayoutInflater();

		View contentView = inflater.inflate(R.layout.activity_download, null);

		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mainMiddleLayout.addView(contentView, layoutParam);


		downloadingCountView = (TextView) contentView.findViewById(R.id.download_downloading_num);


		
		// Must run before the adapters below are built, because they take the lists it creates.
		initData();

		
		installedButton = (Button) contentView
				.findViewById(R.id.download_installed);
		installedButton.setFocusable(true);
		installedButton.setFocusableInTouchMode(true);
		installedButton.setOnClickListener(tabClickListener);
		
		installedButton.setOnFocusChangeListener(focusListener);

		downloadingButton = (Button) contentView
				.findViewById(R.id.download_downloading);

		downloadingButton.setFocusable(true);

		downloadingButton.setFocusableInTouchMode(true);

		downloadingButton.setOnClickListener(tabClickListener);

		downloadingButton.setOnFocusChangeListener(focusListener);

		packagesButton = (Button) contentView
				.findViewById(R.id.download_packages);
		packagesButton.setFocusable(true);
		packagesButton.setFocusableInTouchMode(true);
		packagesButton.setOnClickListener(tabClickListener);
		packagesButton.setOnFocusChangeListener(focusListener);

		// Explicit links chain the buttons left to right: installed, downloading, packages.
		installedButton.setNextFocusRightId(R.id.download_downloading);

		downloadingButton.setNextFocusRightId(R.id.download_packages);

		downloadingButton.setNextFocusLeftId(R.id.download_installed);

		packagesButton.setNextFocusLeftId(R.id.download_downloading);

		// 初始化GridView对象

		pageViews = new ArrayList();

		LayoutInflater layoutInflater = getLayoutInflater();

		pageViews.add(layoutInflater.inflate(R.layout.download_gridview, null));

		pageViews.add(layoutInflater.inflate(R.layout.download_gridview, null));

		pageViews.add(layoutInflater.inflate(R.layout.download_gridview, null));

		// The three pages are inflated from one layout, so every grid has the id emu_gridview and
		// each must be looked up inside its own page view.
		installedGrid = (GridView) ((View) pageViews.get(0))
				.findViewById(R.id.emu_gridview);

		downloadingGrid = (GridView) ((View) pageViews.get(1))
				.findViewById(R.id.emu_gridview);

		packagesGrid = (GridView) ((View) pageViews.get(2))
				.findViewById(R.id.emu_gridview);

		// 设置GridView焦点事件

		installedGrid.setFocusable(true);

		downloadingGrid.setFocusable(true);

		packagesGrid.setFocusable(true);

		installedGrid.setFocusableInTouchMode(true);

		downloadingGrid.setFocusableInTouchMode(true);

		packagesGrid.setFocusableInTouchMode(true);

		// 设置Adapter
		installedAdapter = new DownloadTaskAdapter(this,this, installedList,
				0);

		packagesAdapter = new PackageListAdapter(this,this, downloadingList);

		downloadingAdapter = new DownloadTaskAdapter(this,this, packageList,
				2);

		installedGrid.setAdapter(installedAdapter);

		downloadingGrid.setAdapter(packagesAdapter);

		packagesGrid.setAdapter(downloadingAdapter);

		// 设置选项列的事件监听器
		installedGrid.setOnItemClickListener(listItemClickListener);

		// Only the middle grid uses PackageItemClickListener; the outer two share
		// DownloadItemClickListener.
		downloadingGrid.setOnItemClickListener(downloadItemClickListener);

		packagesGrid.setOnItemClickListener(listItemClickListener);

		// ViewPager对象
		pager = (ViewPager) contentView.findViewById(R.id.viewpager);
		// Pages follow list order, so page 0 holds installedGrid, page 1 downloadingGrid and page
		// 2 packagesGrid, matching the tab numbers used by selectTab.
		pagerAdapter = new GamePagerAdapter(this, pageViews);
		pager.setAdapter(pagerAdapter);

		// ViewPager事件
		pager.setOnPageChangeListener(pageChangeListener);

		// Runs tabClickListener for the installed tab; the same click is repeated after the image
		// options are built.
		installedButton.performClick();
		
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.poster_default_2)
				.showImageForEmptyUri(R.drawable.poster_default_2)
				.showImageOnFail(R.drawable.poster_default_2).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		installedButton.performClick();

		IntentFilter filter = new IntentFilter();

		filter.addAction(MainDownloadActivity.STATE_ACTION);
		// Listens for STATE_ACTION broadcasts while the activity lives; the matching unregister is
		// in onDestroy.
		registerReceiver(stateReceiver, filter);



	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate. Unregistering a receiver that was never
		// registered throws IllegalArgumentException, so the two calls must stay paired.
		unregisterReceiver(stateReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes a down key when focusedView is a tab button whose list is empty, so focus
		// cannot enter an empty grid. For example, with packagesButton focused and packageList
		// empty this returns true and the key goes no further.
		if (((focusedView == installedButton) && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && (installedList
				.size() == 0))
				|| ((focusedView == downloadingButton)
						&& (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && (downloadingList
						.size() == 0))
				|| ((focusedView == packagesButton)
						&& (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && (packageList
						.size() == 0)))
			return true;

		return super.onKeyDown(keyCode, event);

	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Rebuilds the data on each resume, including the first one right after onCreate.
		this.initData();
		
		// Each resume replaces the DownLoadUtil singleton's fail and status listeners with new
		// ones built around this activity.
		DownLoadUtil.getInstance().setFailListener(
				new DownloadProgressListener2(this));

		DownLoadUtil.getInstance().setStatusListener(
				new DownloadProgressListener(this));

	}


}
