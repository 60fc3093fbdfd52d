package com.evsanix.appshare.newActivites;

import android.widget.AbsListView;

import com.evsanix.appshare.newActivites.entity.MenuEntry;

final class GameScrollListener implements AbsListView.OnScrollListener {
	final GridViewActivity activity;
	
	GameScrollListener(GridViewActivity activity) {
		this.activity = activity;
		visibleEnd = 0;
	}

	private int visibleEnd;

	public final void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleEnd = (firstVisibleItem + visibleItemCount);
	}

	public final void onScrollStateChanged(AbsListView arg0, int scrollState) {
		if (activity.adapter != null) {
			// The next page is requested only when scrolling stops with the last item visible,
			// because visibleEnd then equals the count, and no page is still loading.
			if (this.visibleEnd == activity.adapter.getCount()
					&& SCROLL_STATE_IDLE == scrollState && !activity.loading) {
				activity.pageIndex = activity.pageIndex + 1;
				((MenuEntry) activity.entity).getThreadList(
						activity.pageIndex, activity.pageSize);
				activity.loading = true;
			}
		}
	}
}
