/*
 * Forwards an item click in a list backed by PackageListAdapter to
 * MainDownloadActivity.onItemClick, passing the GameInfo at that position.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalromex.emulator.tv.model.GameInfo;

final class PackageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MainDownloadActivity activity;

	PackageItemClickListener(MainDownloadActivity download)
	{
		activity = download;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// The adapter must be a PackageListAdapter for this cast to succeed.
		PackageListAdapter packagelistadapter = (PackageListAdapter)adapterview.getAdapter();
		activity.onItemClick((GameInfo)packagelistadapter.getItems().get(i));
	}
}
