/*
 * Forwards an item click in a list backed by DownloadTaskAdapter to
 * MainDownloadActivity.onItemClick, passing the GameInfo at the clicked position.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalromex.emulator.tv.model.GameInfo;

final class DownloadItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MainDownloadActivity activity;

	DownloadItemClickListener(MainDownloadActivity download)
	{
		activity = download;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// The cast needs the AdapterView's adapter to be a DownloadTaskAdapter, and position i
		// indexes its item list directly.
		DownloadTaskAdapter downloadtaskadapter = (DownloadTaskAdapter)adapterview.getAdapter();
		activity.onItemClick((GameInfo)downloadtaskadapter.getItems().get(i));
	}
}
