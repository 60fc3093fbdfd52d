package com.jalromex.tv.widget;

/**
 * Told by the pull-to-refresh list when the user releases a full pull.
 */
public interface RefreshListener {
	void onRefresh();
}
