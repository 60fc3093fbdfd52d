/*
 * Shows one MenuEntry's items as a D-pad driven grid inside the base shell. onCreate takes the
 * entry from the intent, gives it this activity and a handler, calls getThreadList with page 1 and
 * page size 120 behind a loading dialog, and wires the grid's adapter and listeners.
 * findFocusableView moves the selection inside the grid in steps of one or six, then hands focus
 * on to the next enabled view. The grid is firstListView, so AbsListViewBaseActivity wraps
 * firstScrollListener for image-loader pausing on resume.
 */
package com.evsanix.appshare.newActivites;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.entity.MenuEntry;
import com.evsanix.netprovider.DialogLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GridViewActivity extends AbsListViewBaseActivity {

	private LayoutInflater inflater;
	private ArrayList items;
	GameGridAdapter adapter;
	int pageSize;
	int pageIndex;
	int pageStart;
	DisplayImageOptions displayOptions;
	String[] markets;
	ImageFadeListener loader;
	boolean ready2 = true;
	boolean loading;
	int currentPosition;
	public int currentIndex = 0;
	public boolean itemSelected = false;
	public View selectedView = null;
	private int lastIndex = 0;
	ImageLoader gridImageLoader = ImageLoader.getInstance();

	@Override
	public final View findFocusableView(View nextFocus, int direction) {
		if (nextFocus != null) {
			if (nextFocus instanceof GridView) {
				GridView grid = (GridView) nextFocus;
				int itemCount = grid.getAdapter().getCount();
				// LEFT steps back one item unless the position is already 0; a negative position
				// only refocuses the grid.
				if (direction == View.FOCUS_LEFT) {
					if (selectedPosition >= 0) {
						if (selectedPosition != 0) {
							selectedPosition--;
							grid.setSelection(selectedPosition);
							grid.requestFocusFromTouch();
						}
					} else {
						grid.requestFocusFromTouch();
					}

				} else if (direction == View.FOCUS_RIGHT) {
					if (selectedPosition < itemCount - 1) {
						selectedPosition++;
						grid.setSelection(selectedPosition);
					}
					grid.requestFocusFromTouch();
				} else if (direction == View.FOCUS_UP) {
					// moving up one row of six items
					if (itemCount >= 5) {
						// Example: from 8 the selection moves to 2; from 3 it would become -3, so
						// it is put back to 3 and nothing moves.
						selectedPosition -= 6;
						if (selectedPosition < 0) {
							selectedPosition += 6;
						} else {
							grid.setSelection(selectedPosition);
							grid.requestFocusFromTouch();
						}
					}
				} else if (direction == View.FOCUS_DOWN) {
					// Example with 10 items: 3 moves to 9, but 4 stays because 10 is not below 10.
					if (selectedPosition + 6 < itemCount) {
						selectedPosition += 6;
						grid.setSelection(selectedPosition);
						grid.requestFocusFromTouch();
					}
				} else {
					grid.requestFocusFromTouch();
				}
			}

			// After any in-grid move the search still continues from nextFocus and focuses the
			// first enabled view in that direction; a grid reached this way starts at item 0.
			nextFocus = nextFocus.focusSearch(direction);
			while (nextFocus != null) {
				// Going right returns null, with nothing focused by the loop, when lastIndex + 1
				// equals the grid's item count.
				if (direction == View.FOCUS_RIGHT
						&& lastIndex + 1 == firstListView.getAdapter()
								.getCount()) {
					return null;
				}
				if (nextFocus.isEnabled()) {
					if (nextFocus instanceof GridView) {
						((GridView) nextFocus).setSelection(0);
					}
					nextFocus.requestFocus();
					nextFocus.requestFocusFromTouch();
					break;
				}
				nextFocus = nextFocus.focusSearch(direction);
			}

		}
		return nextFocus;

	}

	@Override
	public final void setupContent() {
		// Calling setupContent closes this activity.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate builds the shell, so middleLayout exists here; its children are replaced
		// by the grid layout.
		super.onCreate(savedInstanceState);
		middleLayout.removeAllViews();
		inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.activity_gridview, null);
		v.requestFocus();
		hideMenu();
		middleLayout.addView(v, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pageSize = 120;
		pageIndex = 1;
		markets = getResources().getStringArray(R.array.setting_markets);
		// The intent must carry a Bundle extra named "Bundle" holding "isOnePage" and a
		// serializable MenuEntry under "Entity". Without it, bundle is null and the next line
		// throws.
		Bundle bundle = getIntent().getBundleExtra("Bundle");
		onePage = bundle.getBoolean("isOnePage");
		entity = bundle.getSerializable("Entity");
		dialog = new DialogLayout(this);
		// The calls after this pass handler, a field set during construction, so it is already
		// assigned even though it is declared further down.
		dialog.showLoading();
		((MenuEntry) entity).setContextAndHandler(this, handler);
		((MenuEntry) entity).getThreadList(pageIndex, pageSize);
		super.showTitle(((MenuEntry) entity).getTitle());
		titleView.setTextSize(26f);
		logoView.setVisibility(View.GONE);
		loader = new ImageFadeListener(this, (byte) 0);
		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888; images are cached in
		// memory and on disc.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		items = new ArrayList();
		firstListView = (GridView) v.findViewById(R.id.emu_gridview);
		firstListView.requestFocus();
		firstListView.setFocusable(true);
		firstListView.setFocusableInTouchMode(true);
		adapter = new GameGridAdapter(this, this, items);
		firstListView.setAdapter(adapter);
		firstListView.setOnFocusChangeListener(new FocusChangeListener(this));
		firstListView.setOnItemClickListener(new GameItemClickListener(this));
		firstListView.setOnItemSelectedListener(new GameItemSelectedListener(
				this));
		// Assigned here so that AbsListViewBaseActivity.onResume, which runs after onCreate, can
		// wrap it.
		firstScrollListener = new GameScrollListener(this);
	}

	/**
	 * Keeps the grid on the item that asked for the next page.
	 */
	static void restoreSelection(GridViewActivity activity) {
		activity.firstListView.setSelection(activity.pageStart);
	}

	public boolean onePage;
	DialogLayout dialog;

	private Handler handler = new GameListHandler(this);
	int retryCount;
	boolean paused = false;
	Object entity;

	@Override
	public void onResume() {
		super.onResume();
		setParentActivity(this);
	}
}
