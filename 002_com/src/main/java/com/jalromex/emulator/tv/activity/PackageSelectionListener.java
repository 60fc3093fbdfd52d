/*
 * Stores the index reported by a package row into the activity's tabIndex, the same field the
 * download rows write.
 */
package com.jalromex.emulator.tv.activity;

import com.jalromex.emulator.tv.view.OnIndexChangedListener;

final class PackageSelectionListener implements OnIndexChangedListener {
	final PackageListAdapter adapter;
    
    PackageSelectionListener(PackageListAdapter packageListAdapter) {
    	adapter = packageListAdapter;
    }

	@Override
	public void onIndexChanged(int index) {
		adapter.activity.tabIndex = index;
	}
}
