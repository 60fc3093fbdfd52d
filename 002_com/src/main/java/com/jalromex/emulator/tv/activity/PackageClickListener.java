/*
 * Forwards a click on a package row to MainDownloadActivity.onItemClick, passing the GameInfo that
 * PackageListAdapter stored on the row under tag_second.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.model.GameInfo;

final class PackageClickListener implements View.OnClickListener {
    final PackageListAdapter adapter;

    PackageClickListener(PackageListAdapter packageListAdapter) {
        adapter = packageListAdapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.onItemClick((GameInfo) view.getTag(R.id.tag_second));
    }
}
