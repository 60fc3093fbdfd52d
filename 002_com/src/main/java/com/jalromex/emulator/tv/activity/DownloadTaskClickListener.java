/*
 * Forwards a click on a download row to MainDownloadActivity.onItemClick, passing the GameInfo
 * that DownloadTaskAdapter stored on the row under tag_second.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.model.GameInfo;

final class DownloadTaskClickListener implements View.OnClickListener {
    final DownloadTaskAdapter adapter;

    DownloadTaskClickListener(DownloadTaskAdapter downloadTaskAdapter) {
        adapter = downloadTaskAdapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.onItemClick((GameInfo) view.getTag(R.id.tag_second));
    }
}
