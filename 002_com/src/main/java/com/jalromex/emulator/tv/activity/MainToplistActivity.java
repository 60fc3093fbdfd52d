/*
 * Shows three ranking tabs. Each tab is a button over one GridView page inside a ViewPager, and
 * three GameRankThread workers started in onCreate report their results through
 * ToplistMessageHandler. handleFocusMove steers remote-control focus: it moves between the tab
 * buttons, drops from a button into its page's grid, and otherwise walks focusSearch until it
 * reaches an enabled view. selectTab records the active tab in currentButton and currentGrid,
 * which the key, refresh and focus code all read. Click, focus, item-selection and page listeners
 * are separate classes that receive this activity.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.loader.GameRankThread;
import com.evsanix.netprovider.DialogLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainToplistActivity extends AbsListViewBaseActivity {

	private LayoutInflater layoutInflater;

	int loadCount;

	int listMode;

	/**
	 * Returns the view that should get focus after a move in the direction keyCode, which is
	 * compared with the View.FOCUS_* constants, or null when a grid has handled the move itself.
	 * Tab buttons have fixed neighbours, in the order up, month, year from left to right; any case
	 * those rules don't cover falls through to the focusSearch walk below.
	 */
	@Override
	public final View handleFocusMove(View selectedView, int keyCode) {
		View nextFocus = null;
		if (selectedView != null) {
			if(selectedView instanceof android.widget.Button) {
				if(selectedView == upButton) {
					// From the up tab, right goes to the month tab. Down enters the first grid
					// only if that grid already has a child view; otherwise control falls through
					// to the general search.
					if(keyCode == View.FOCUS_RIGHT) {
						nextFocus = monthButton;
						nextFocus.requestFocus();
						return nextFocus;
					}
					else if(keyCode == View.FOCUS_DOWN) {
						if(firstListView.getChildAt(0) != null) {
							firstListView.requestFocus();
							firstListView.requestFocusFromTouch();
							nextFocus = firstListView.getChildAt(0);
							return nextFocus;
						}
					}
				}
				else if(selectedView == monthButton) {
					if(keyCode == View.FOCUS_RIGHT) {
						nextFocus = yearButton;
						nextFocus.requestFocus();
						return nextFocus;
					}
					else if(keyCode == View.FOCUS_LEFT) {
						nextFocus = upButton;
						nextFocus.requestFocus();
						return nextFocus;
					}
					else if(keyCode == View.FOCUS_DOWN) {
						if(secondListView.getChildAt(0) != null) {
							secondListView.requestFocus();
							secondListView.requestFocusFromTouch();
							nextFocus = secondListView.getChildAt(0);
							return nextFocus;
						}
					}
				}
				else if(selectedView == yearButton) {
					if(keyCode == View.FOCUS_LEFT) {
						nextFocus = monthButton;
						nextFocus.requestFocus();
						return nextFocus;
					}
					else if(keyCode == View.FOCUS_DOWN) {
						if(firstListView.getChildAt(0) != null) {
							thirdListView.requestFocus();
							thirdListView.requestFocusFromTouch();
							nextFocus = thirdListView.getChildAt(0);
							return nextFocus;
						}
					}
				}
			}
			// When moveGridSelection returns true, the grid has changed its own selection and no
			// other view takes focus.
			if(selectedView instanceof GridView) {
				// the grid handled the move itself
				if(moveGridSelection(selectedView, keyCode)) {
					return null;
				}
			}
			nextFocus = selectedView.focusSearch(keyCode);
			// Searches again from each candidate until one is enabled, so disabled views are
			// passed over. The loop ends with null when nothing more lies in that direction.
			while(nextFocus != null) {
				if(nextFocus != null) {
					if(nextFocus instanceof GridView) {
							moveGridSelection(nextFocus, keyCode);
					}
				}
				// A left or right move out of a grid moves the grid's own selection and returns
				// the child at gridIndex instead of the view the search found.
				if(keyCode == View.FOCUS_RIGHT || keyCode == View.FOCUS_LEFT) {
					if(selectedView instanceof GridView) {
						moveGridSelection(selectedView, keyCode);
						return ((GridView)selectedView).getChildAt(gridIndex);
					}
				}
				else {
					// moving up onto the tab row lands on the selected tab
					if(nextFocus == upButton || nextFocus == monthButton || nextFocus == yearButton) {
						nextFocus = currentButton;
						currentButton.requestFocus();
						break;
					}
				}
				if(nextFocus.isEnabled()) {
					nextFocus.requestFocus();
					break;
				}
				nextFocus = nextFocus.focusSearch(keyCode);
			}
		}
		return nextFocus;
	}

	ArrayList upItems;

	ToplistGridAdapter upAdapter;

	GameRankThread upTask;

	ArrayList yearItems;

	ToplistGridAdapter yearAdapter;

	GameRankThread yearTask;

	ArrayList monthItems;

	ToplistGridAdapter monthAdapter;

	GameRankThread monthTask;

	private Animation zoomInAnim = null;

	private Animation zoomOutAnim = null;

	public int tabIndex = -1;

	int pageSize;
	public Button upButton = null;

	public Button yearButton = null;

	public Button monthButton = null;

	public ViewPager viewPager = null;

	public int upPage = 0;

	public boolean upLoaded = false;

	public int yearPage = 0;

	public boolean yearLoaded = false;

	public int monthPage = 0;

	public boolean monthLoaded = false;

	private int selectedIndex = 0;

	private GridView currentGrid = null;

	private Button currentButton = null;

	TextView titleView3;

	DialogLayout dialogLayout3 = null;

	ImageLoader imageLoader3 = ImageLoader.getInstance();

	/**
	 * All three GameRankThread workers get this handler in onCreate, so results for every tab
	 * arrive here.
	 */
	Handler eventHandler = new ToplistMessageHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new ToplistItemClickListener(this);

	View.OnClickListener buttonClickListener = new ToplistTabClickListener(this);

	View.OnFocusChangeListener tabFocusListener = new ToplistTabFocusListener(this);

	ImageFadeInListener pageSyncListener;

	android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new ToplistPageChangeListener(this);

	DisplayImageOptions displayOptions;

	/** First row of the image window around the focused grid item; pendingLoad: load this one. */
	int retryCount;
	boolean pendingLoad;

	boolean pageScrolling = false;

	int scrollState = 0;
	
	@Override
	public final void loadContent() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the base layout's middle area before adding this screen, so only the ranking view
		// is shown there.
		mainMiddleLayout.removeAllViews();
		layoutInflater = getLayoutInflater();
		View contentView = layoutInflater.inflate(R.layout.activity_rankinglist,
				null);
		
		contentView.requestFocus();
		mainMiddleLayout.addView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// listMode and pageSize must be set before the workers are built, because each
		// GameRankThread receives them in its constructor; every tab asks for a page size of 120.
		listMode = 1;
		pageSize = 120;
		dialogLayout3 = new DialogLayout(this);
		dialogLayout3.showLoading();
		upItems = new ArrayList();
		monthItems = new ArrayList();
		yearItems = new ArrayList();
		// The three workers differ only in the number 31, 21 or 1 and share the same handler and
		// page settings.
		upTask = new GameRankThread(eventHandler, this, netState, 31, listMode,
				pageSize);
		yearTask = new GameRankThread(eventHandler, this, netState, 21,
				listMode, pageSize);
		monthTask = new GameRankThread(eventHandler, this, netState, 1,
				listMode, pageSize);
		// The workers start before the buttons, grids and adapters below are created; their
		// results come back only as messages through eventHandler.
		upTask.start();
		yearTask.start();
		monthTask.start();
		upButton = (Button) contentView.findViewById(R.id.ranking_up);
		yearButton = (Button) contentView.findViewById(R.id.ranking_year);
		monthButton = (Button) contentView.findViewById(R.id.ranking_month);
		upButton.setFocusableInTouchMode(true);
		yearButton.setFocusableInTouchMode(true);
		monthButton.setFocusableInTouchMode(true);
		upButton.setOnClickListener(buttonClickListener);
		yearButton.setOnClickListener(buttonClickListener);
		monthButton.setOnClickListener(buttonClickListener);
		upButton.setOnFocusChangeListener(tabFocusListener);
		yearButton.setOnFocusChangeListener(tabFocusListener);
		monthButton.setOnFocusChangeListener(tabFocusListener);
		// Left and right focus between the buttons wraps around in the order up, month, year.
		upButton.setNextFocusRightId(R.id.ranking_month);
		monthButton.setNextFocusRightId(R.id.ranking_year);
		yearButton.setNextFocusRightId(R.id.ranking_up);
		upButton.setNextFocusLeftId(R.id.ranking_year);
		monthButton.setNextFocusLeftId(R.id.ranking_up);
		yearButton.setNextFocusLeftId(R.id.ranking_month);
		viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		List<View> pageViews = new ArrayList<View>();
		LayoutInflater upLayoutInflater = getLayoutInflater();
		pageViews.add(upLayoutInflater.inflate(
				R.layout.download_gridview, null));
		pageViews.add(upLayoutInflater.inflate(
				R.layout.download_gridview, null));
		pageViews.add(upLayoutInflater.inflate(
				R.layout.download_gridview, null));
		// Page 0 holds the up grid, page 1 the month grid and page 2 the year grid. The field
		// names don't follow page order: thirdListView is page 1 and secondListView is page 2.
		firstListView = ((GridView) pageViews.get(0).findViewById(
				R.id.emu_gridview));
		firstListView.setFocusableInTouchMode(true);
		upAdapter = new ToplistGridAdapter(this, this, upItems, 1);
		firstListView.setAdapter(upAdapter);

		thirdListView = ((GridView) pageViews.get(1).findViewById(
				R.id.emu_gridview));
		thirdListView.setFocusableInTouchMode(true);
		monthAdapter = new ToplistGridAdapter(this, this, monthItems, 2);
		thirdListView.setAdapter(monthAdapter);

		secondListView = ((GridView) pageViews.get(2).findViewById(
				R.id.emu_gridview));
		secondListView.setFocusableInTouchMode(true);
		yearAdapter = new ToplistGridAdapter(this, this, yearItems, 3);
		secondListView.setAdapter(yearAdapter);

		ToplistPagerAdapter pagerAdapter = new ToplistPagerAdapter(this, pageViews);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		firstListView.setOnItemClickListener(itemClickListener);
		secondListView.setOnItemClickListener(itemClickListener);
		thirdListView.setOnItemClickListener(itemClickListener);
		firstListView.setOnItemSelectedListener(new ToplistUpItemSelectedListener(this));
		secondListView.setOnItemSelectedListener(new ToplistYearItemSelectedListener(this));
		thirdListView.setOnItemSelectedListener(new ToplistMonthItemSelectedListener(this));
		zoomInAnim = AnimationUtils.loadAnimation(this,
				R.anim.view_change_big);
		// setFillAfter keeps a view at its scaled size after the animation ends instead of
		// snapping back.
		zoomInAnim.setFillAfter(true);
		zoomOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.view_change_small);
		zoomOutAnim.setFillAfter(true);

		pageSyncListener = new ImageFadeInListener(this, (byte) 0);
		// Every grid shares these options. The stub, empty-URI and failure slots all show the same
		// default poster, and bitmaps are cached in memory and on disk as RGB_565, which uses two
		// bytes per pixel instead of the four of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.poster_default_1)
			.showImageForEmptyUri(R.drawable.poster_default_1)
			.showImageOnFail(R.drawable.poster_default_1)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		gridIndex = 0;
		upButton.requestFocus();
		selectTab(0);
		currentGrid = (GridView) firstListView;
		currentButton = upButton;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers this activity with the base class again on every resume, not only when it is
		// created.
		setParentActivity(this);
	}

	/**
	 * Resets gridIndex to 0 and listMode to 1 and clears the top-right text. It then highlights
	 * only the chosen button and points currentGrid and currentButton at that button's page: 0 is
	 * up with firstListView, 1 is month with thirdListView, and 2 is year with secondListView. Any
	 * other index changes only the shared state and leaves the previous tab active.
	 */
	public final void selectTab(int index) {
		gridIndex = 0;
		listMode = 1;
		super.setRightTopText("");
		switch (index) {
		case 0:
			upButton.setTextColor(Color.WHITE);
			upButton.setBackgroundResource(R.drawable.download_text_focus);
			yearButton.setTextColor(Color.WHITE);
			yearButton.setBackgroundResource(0);
			monthButton.setTextColor(Color.WHITE);
			monthButton.setBackgroundResource(0);
			currentGrid = (GridView) firstListView;
			currentButton = upButton;
			break;

		case 1:
			monthButton.setTextColor(Color.WHITE);
			monthButton.setBackgroundResource(R.drawable.download_text_focus);
			yearButton.setTextColor(Color.WHITE);
			yearButton.setBackgroundResource(0);
			upButton.setTextColor(Color.WHITE);
			upButton.setBackgroundResource(0);
			currentGrid = (GridView) thirdListView;
			currentButton = monthButton;
			break;

		case 2:
			yearButton.setTextColor(Color.WHITE);
			yearButton.setBackgroundResource(R.drawable.download_text_focus);
			upButton.setTextColor(Color.WHITE);
			upButton.setBackgroundResource(0);
			monthButton.setTextColor(Color.WHITE);
			monthButton.setBackgroundResource(0);
			currentGrid = (GridView) secondListView;
			currentButton = yearButton;
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// swallow DOWN while the selected tab has no items
		if (currentButton == upButton && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				&& upItems.size() == 0)
			return true;
		// Returning true consumes the key. For example, DOWN on the month tab does nothing until
		// monthItems has entries; every other key goes on to the base class.
		if (currentButton == monthButton && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				&& monthItems.size() == 0)
			return true;
		if (currentButton == yearButton && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				&& yearItems.size() == 0)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onDataRefresh() {
		currentGrid.performItemClick(currentGrid,currentGrid.getSelectedItemPosition(),currentGrid.getSelectedItemPosition());
	}

}
