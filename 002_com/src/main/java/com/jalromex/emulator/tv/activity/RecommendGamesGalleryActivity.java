/*
 * Shows recommended games in a GalleryFlow. The list is filled by a RecommendThread that starts in
 * onCreate and reports through RecommendGamesMessageHandler. The handler, the adapter and the
 * selection and click listeners each receive this activity and work on its package-visible fields,
 * such as items, page, gallery and the loading state.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.loader.RecommendThread;
import com.jalromex.emulator.tv.view.GalleryFlow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RecommendGamesGalleryActivity extends BaseActivity {

	RecommendThread recommendThread;

	boolean isLoaded;

	/**
	 * Handed to the gallery adapter in onCreate, together with this activity.
	 */
	ArrayList items = new ArrayList();

	RecommendGamesAdapter galleryAdapter;

	int visibleCount = 3;

	/** The gallery's selected position; loading is true while a page is being fetched. */
	int selectedIndex;
	boolean loading;
	ArrayList gameList;

	GalleryFlow gallery;

	ImageLoader imageLoader = ImageLoader.getInstance();

	int pageSize;

	int page;

	Handler handler = new RecommendGamesMessageHandler(this);

	int screenWidth;

	int screenHeight;

	DisplayImageOptions displayOptions;

	@Override
	public final void loadContent() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainMiddleLayout.removeAllViews();
		LayoutInflater mLayoutInflater = getLayoutInflater();
		View contentView = mLayoutInflater.inflate(R.layout.layout_gallery, null);
		contentView.requestFocus();
		mainMiddleLayout.addView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Screen height and width in pixels are stored for the classes that receive this activity;
		// nothing in this class reads them.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		galleryAdapter = new RecommendGamesAdapter(this, this, items);
		// The stub, empty-URI and failure slots all show the same default poster, and images are
		// cached in memory and on disk as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.poster_default_1)
				.showImageForEmptyUri(R.drawable.poster_default_1)
				.showImageOnFail(R.drawable.poster_default_1).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		gallery = (GalleryFlow) findViewById(R.id.recommend_gallery);
		gallery.setFocusableInTouchMode(true);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemSelectedListener(new RecommendGamesItemSelectedListener(this));
		gallery.setOnItemClickListener(new RecommendGamesItemClickListener(this));
		// Paging starts at page 1 with 120 items per page. Both ints are passed to the worker by
		// value, so later changes to page or pageSize affect only workers created after that.
		pageSize = 120;
		page = 1;
		recommendThread = new RecommendThread(handler, netState, pageSize, page);
		recommendThread.start();
		super.setTitleResId(R.string.game_editor);
	}
}
