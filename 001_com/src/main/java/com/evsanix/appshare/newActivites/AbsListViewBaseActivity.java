/*
 * Gives subclasses up to three list views whose scrolling pauses the shared ImageLoader. Each
 * onResume wraps each non-null list's extra listener in a PauseOnScrollListener built from that
 * list's pause flags. Subclasses must therefore assign the lists and listeners before onResume,
 * typically in onCreate. The six flags survive recreation through instance state and default to no
 * pause while scrolling and a pause while flinging.
 */
package com.evsanix.appshare.newActivites;

import android.os.Bundle;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

public abstract class AbsListViewBaseActivity extends BaseActivity {
	protected AbsListView firstListView;
	protected AbsListView secondListView;
	protected AbsListView thirdListView;
	protected boolean pauseOnScrollFirst = false;
	protected boolean pauseOnFlingFirst = true;
	protected boolean pauseOnScrollSecond = false;
	protected boolean pauseOnFlingSecond = true;
	protected boolean pauseOnScrollThird = false;
	protected boolean pauseOnFlingThird = true;
	/**
	 * Extra listeners a subclass wants called; PauseOnScrollListener forwards scroll events to
	 * them, and null means none.
	 */
	protected AbsListView.OnScrollListener firstScrollListener = null;
	protected AbsListView.OnScrollListener secondScrollListener = null;
	protected AbsListView.OnScrollListener thirdScrollListener = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Runs after onStart and before onResume, so onResume builds its listeners from the restored
	 * flags.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Each list has its own pair of keys; the third list uses the unsuffixed ones.
		pauseOnScrollFirst = savedInstanceState.getBoolean(
				"STATE_PAUSE_ON_SCROLL_FIRST", false);
		pauseOnFlingFirst = savedInstanceState.getBoolean(
				"STATE_PAUSE_ON_FLING_FIRST", true);
		pauseOnScrollSecond = savedInstanceState.getBoolean(
				"STATE_PAUSE_ON_SCROLL_SECOND", false);
		pauseOnFlingSecond = savedInstanceState.getBoolean(
				"STATE_PAUSE_ON_FLING_SECOND", true);
		pauseOnScrollThird = savedInstanceState.getBoolean(
				"STATE_PAUSE_ON_SCROLL", false);
		pauseOnFlingThird = savedInstanceState.getBoolean(
				"STATE_PAUSE_ON_FLING", true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new listener is installed on every resume and replaces any scroll listener set on the
		// list directly, so other scroll handling must go through firstScrollListener and its
		// siblings.
		if (firstListView != null) {
			firstListView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
					pauseOnScrollFirst, pauseOnFlingFirst, firstScrollListener));
		}
		if (secondListView != null) {
			secondListView.setOnScrollListener(new PauseOnScrollListener(
					imageLoader, pauseOnScrollSecond, pauseOnFlingSecond,
					secondScrollListener));
		}
		if (thirdListView != null) {
			thirdListView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
					pauseOnScrollThird, pauseOnFlingThird, thirdScrollListener));
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("STATE_PAUSE_ON_SCROLL_FIRST", pauseOnScrollFirst);
		outState.putBoolean("STATE_PAUSE_ON_FLING_FIRST", pauseOnFlingFirst);
		outState.putBoolean("STATE_PAUSE_ON_SCROLL_SECOND", pauseOnScrollSecond);
		outState.putBoolean("STATE_PAUSE_ON_FLING_SECOND", pauseOnFlingSecond);
		outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScrollThird);
		outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFlingThird);
	}

}
