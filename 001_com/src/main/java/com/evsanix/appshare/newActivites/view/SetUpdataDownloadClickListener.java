/*
 * When clicked, starts a download check on a new thread and marks the activity as downloading, so
 * later 114 messages show the downloading text.
 */
package com.evsanix.appshare.newActivites.view;

import android.view.View;

final class SetUpdataDownloadClickListener implements View.OnClickListener {
	final SetUpdataActivity activity;

	SetUpdataDownloadClickListener(SetUpdataActivity setupdataactivity) {
		activity = setupdataactivity;
	}

	public final void onClick(View v) {
		SetUpdataDownloadThread downloadThread = new SetUpdataDownloadThread(
				this);
		downloadThread.start();
		activity.downloading = true;
	}
}
