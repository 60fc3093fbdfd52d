/*
 * Shows the items of one Category in a grid inside the base layout's middle area. onCreate reads
 * the Category from the launching intent's "Bundle" extra and shows a loading dialog. It then
 * attaches the category to loadHandler, starts its load, builds an empty item list and adapter,
 * and wires the grid's focus, click, selection and scroll listeners. handleFocusMove steers
 * directional focus within and out of the grid, onDataRefresh replays a click on the selected
 * item, and loadContent closes the screen.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.category.Category;
import com.evsanix.netprovider.DialogLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;

public class GridViewActivity extends AbsListViewBaseActivity {

	private LayoutInflater inflater;

	/**
	 * Backing list handed to GridItemAdapter in onCreate; the adapter is built around this same
	 * list instance.
	 */
	ArrayList<GameInfo> gridItems;
	GridItemAdapter gridAdapter;

	int thumbnailWidth;

	int columnCount;

	int pageIndex;

	DisplayImageOptions displayOptions;

	ImageFadeListener gridListener;

	TextView titleView2;
	boolean isReady = true;

	public int entityType = 0;
	Object entity = null;

	public boolean isLoading = false;

	public View emptyView = null;

	private int currentPosition = 0;;
	ImageLoader imageLoader2 = ImageLoader.getInstance();

	public boolean isOnePage = false;

	DialogLayout dialogLayout2 = null;

	boolean isSearch = false;

	/**
	 * Handed to the category through attach in onCreate, before its load call runs.
	 */
	private Handler loadHandler = new GridDataHandler(this);

	boolean dataLoaded = false;

	int pageNumber = 0;

	@Override
	public final void loadContent() {
		this.finish();
	}

	@Override
	public final View handleFocusMove(View currentView, int direction) {
		if (currentView != null) {
			if (currentView instanceof GridView) {

				// The inherited moveGridSelection is applied to the grid first; its result is
				// ignored here, and the focus search below runs either way.
				moveGridSelection(currentView, direction);
			}

			// 设置跳转
			View nextView = currentView.focusSearch(direction);
			// 移动到任一Item
			while (nextView != null) {

				// When the last item is current, a right move returns null
				// so focus does not jump out of the grid.
				if ((direction == View.FOCUS_RIGHT)
						&& ((currentPosition + 1) == firstListView.getAdapter()
								.getCount())) {

					return null;
				}

				if (nextView.isEnabled()) {
					// 如果它是GridView，则让它的第一个Item获得焦点

					if (nextView instanceof GridView) {
						((GridView) nextView).setSelection(0);
					}
					// 设置nextView的选中
					nextView.requestFocus();
					// requestFocusFromTouch first leaves touch mode if the device is in it, so
					// focus is taken even when the move started from touch.
					nextView.requestFocusFromTouch();

					return nextView;
				}
				// 如果视图不可用，则检索当前的下一个焦点视图
				nextView = nextView.focusSearch(direction);
			}

			// Reached only after the search returned null, so this always returns null.
			return nextView;
		}
		return null;
	}

	@Override
	public final void onDataRefresh() {

		// Replays a click on the selected position and passes that position as the item id too, so
		// GridItemClickListener runs as if the item were pressed; with no selection the position
		// is AdapterView.INVALID_POSITION (-1).
		this.firstListView.performItemClick(this.firstListView,
				this.firstListView.getSelectedItemPosition(),
				this.firstListView.getSelectedItemPosition());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainMiddleLayout.removeAllViews();

		inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.activity_gridview, null);
		contentView.requestFocus();

		mainMiddleLayout.addView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 获得数据

		thumbnailWidth = 120;
		// These two values are the arguments passed to Category.load below.
		columnCount = 1;

		// Precondition: the launching intent carries a "Bundle" extra whose "Entity" is a
		// Category. A missing extra fails here, and another type fails at the cast below.
		Bundle intentData = getIntent().getBundleExtra("Bundle");

		isOnePage = intentData.getBoolean("isOnePage");

		entity = intentData.getSerializable("Entity");

		isSearch = intentData.getBoolean("isSearch", false);

		dialogLayout2 = new DialogLayout(this);
		// The loading dialog is shown before the category load starts.
		dialogLayout2.showLoading();

		// 加载数据
		((Category) entity).attach(this, this.loadHandler);

		((Category) entity).load(columnCount, thumbnailWidth);

		super.setTitleText(((Category) entity).getTitle());

		gridListener = new ImageFadeListener(this);

		// Every image slot shows poster_default_1 while loading, for an empty URI and on failure.
		// Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
		// per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.poster_default_1)
				.showImageForEmptyUri(R.drawable.poster_default_1)
				.showImageOnFail(R.drawable.poster_default_1).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		String cachePath = StorageUtils.getCacheDirectory(this).getAbsolutePath();
		cachePath = "Cache Path" + cachePath;

		gridItems = new ArrayList();

		firstListView = (GridView) contentView.findViewById(R.id.emu_gridview);
		firstListView.requestFocus();
		firstListView.setFocusable(true);
		firstListView.setFocusableInTouchMode(true);

		gridAdapter = new GridItemAdapter(this, this, gridItems);
		firstListView.setAdapter(gridAdapter);

		firstListView.setOnFocusChangeListener(new GridFocusListener(this));

		firstListView.setOnItemClickListener(new GridItemClickListener(this));

		firstListView
				.setOnItemSelectedListener(new GridItemSelectedListener(this));

		// Stored in the inherited firstScrollListener field; this method does not set it on the
		// grid.
		firstScrollListener = new GridScrollListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Registers this activity with the base class on every resume.
		this.setParentActivity(this);
	}


	/** Called after the grid gets new items; the grid keeps its own state. */
	final void updateGridState() {
	}
}
