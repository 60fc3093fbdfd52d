/*
 * Copies the index reported by a download row's GameItemView into the activity's tabIndex field,
 * reaching the activity through the adapter.
 */
package com.jalromex.emulator.tv.activity;

import com.jalromex.emulator.tv.view.OnIndexChangedListener;

final class DownloadTaskSelectionListener implements OnIndexChangedListener {
	final DownloadTaskAdapter adapter;
    
    DownloadTaskSelectionListener(DownloadTaskAdapter downloadTaskAdapter) {
    	adapter = downloadTaskAdapter;
    }

	@Override
	public void onIndexChanged(int index) {
		adapter.activity.tabIndex = index;
	}
}
