/*
 * Pages a grid on scroll. onScroll records the index just past the last visible cell. When
 * scrolling comes to rest with that index equal to the adapter's item count, the listener advances
 * the activity's columnCount and asks its Category entity to load again.
 */
package com.jalromex.emulator.tv.activity;

import android.widget.AbsListView;

import com.jalromex.emulator.tv.category.Category;

/**
 * GridView的滚动监听，滚动到底部并停止时加载下一页
 */
final class GridScrollListener implements AbsListView.OnScrollListener {
    
	/** 当前的GridViewActivity实例 */
    final GridViewActivity activity;
    
    /**
     * Index one past the last visible item. For example, first item 12 with 8 visible gives 20. It
     * stays 0 until the first onScroll call.
     */
    private int lastVisibleItem;

    /**
     * 构造方法
     * @param activity
     */
    GridScrollListener(GridViewActivity activity) {
        this.activity = activity;
        lastVisibleItem = 0;
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public final void onScroll(AbsListView grid, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public final void onScrollStateChanged(AbsListView grid, int scrollState) {
    	// Without an adapter there is no item count to compare, so nothing is loaded.
    	if (activity.gridAdapter == null)
    		return;
        // Both tests are needed. For example, with 20 items and lastVisibleItem 20, a load happens
        // only once the state turns idle, not while the grid is still moving.
        if(lastVisibleItem == activity.gridAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
        	// activity.entity must be a Category here, or the cast throws. The incremented
        	// columnCount and thumbnailWidth are passed to load.
        	activity.columnCount ++;
        	((Category) activity.entity).load(activity.columnCount, activity.thumbnailWidth);
        }
    }
}
