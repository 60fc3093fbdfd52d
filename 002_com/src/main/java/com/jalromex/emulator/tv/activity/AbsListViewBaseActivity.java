/*
 * Pauses image loading while up to three list views scroll or fling, with one pair of pause flags
 * for each list. A subclass assigns the list views and any custom scroll listeners. onResume then
 * wraps each non-null list in a PauseOnScrollListener built from the shared image loader, that
 * list's flags and its custom listener, which still receives the scroll events. The six flags are
 * written to the saved-state bundle and read back on restore, so they survive the activity being
 * recreated.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Bundle;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

public abstract class AbsListViewBaseActivity extends BaseActivity {

	/**
	 * Left null when a subclass uses fewer lists; onResume skips null views.
	 */
	protected AbsListView		firstListView;
	protected AbsListView		secondListView;
	protected AbsListView		thirdListView;
	protected boolean			firstPauseOnScroll	= false;
	protected boolean			firstPauseOnFling	= true;
	protected boolean			secondPauseOnScroll	= false;
	protected boolean			secondPauseOnFling	= true;

	protected boolean			thirdPauseOnScroll	= false;
	protected boolean			thirdPauseOnFling	= true;

	/**
	 * Custom listener for the first list. Set it here rather than on the view, because onResume
	 * replaces any listener set directly on the view.
	 */
	protected AbsListView.OnScrollListener	firstScrollListener	= null;

	protected AbsListView.OnScrollListener	secondScrollListener	= null;

	protected AbsListView.OnScrollListener	thirdScrollListener	= null;

	protected ImageLoader		imageLoader			= ImageLoader.getInstance();

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Each list has its own pair of keys; the third list uses the unsuffixed ones.
		firstPauseOnScroll = savedInstanceState.getBoolean("STATE_PAUSE_ON_SCROLL_FIRST", false);
		firstPauseOnFling = savedInstanceState.getBoolean("STATE_PAUSE_ON_FLING_FIRST", true);

		secondPauseOnScroll = savedInstanceState.getBoolean("STATE_PAUSE_ON_SCROLL_SECOND", false);
		secondPauseOnFling = savedInstanceState.getBoolean("STATE_PAUSE_ON_FLING_SECOND", true);

		thirdPauseOnScroll = savedInstanceState.getBoolean("STATE_PAUSE_ON_SCROLL", false);
		thirdPauseOnFling = savedInstanceState.getBoolean("STATE_PAUSE_ON_FLING", true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstListView != null) {
			// The flags are read when the listener is built, so a change to them takes effect only
			// at the next resume.
			firstListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, firstPauseOnScroll, firstPauseOnFling,
					firstScrollListener));
		}

		if (secondListView != null) {
			secondListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, secondPauseOnScroll, secondPauseOnFling,
					secondScrollListener));
		}

		if (thirdListView != null) {
			thirdListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, thirdPauseOnScroll, thirdPauseOnFling,
					thirdScrollListener));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("STATE_PAUSE_ON_SCROLL_FIRST", firstPauseOnScroll);
		outState.putBoolean("STATE_PAUSE_ON_FLING_FIRST", firstPauseOnFling);

		outState.putBoolean("STATE_PAUSE_ON_SCROLL_SECOND", secondPauseOnScroll);
		outState.putBoolean("STATE_PAUSE_ON_FLING_SECOND", secondPauseOnFling);

		outState.putBoolean("STATE_PAUSE_ON_SCROLL", thirdPauseOnScroll);
		outState.putBoolean("STATE_PAUSE_ON_FLING", thirdPauseOnFling);
	}
}
