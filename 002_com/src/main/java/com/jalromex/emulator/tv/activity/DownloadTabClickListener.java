/*
 * Moves the download screen's pager to the page of the clicked tab button and marks that tab as
 * selected.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;

import com.jalromex.android.tv.R;

final class DownloadTabClickListener implements View.OnClickListener {
    final MainDownloadActivity activity;

    DownloadTabClickListener(MainDownloadActivity download) {
        activity = download;
    }

    @Override
    public final void onClick(View view) {
        // The installed, downloading and packages buttons map to pages 0, 1 and 2, the same
        // indices DownloadPageChangeListener uses.
        switch (view.getId()) {
            default:
                break;
            case R.id.download_installed:
                activity.pager.setCurrentItem(0);
                MainDownloadActivity.selectTab(activity, 0);
                break;
            case R.id.download_downloading:
                activity.pager.setCurrentItem(1);
                MainDownloadActivity.selectTab(activity, 1);
                break;
            case R.id.download_packages:
                activity.pager.setCurrentItem(2);
                MainDownloadActivity.selectTab(activity, 2);
                break;
        }
        // The clicked view is recorded as focusedView even when its id matches no tab.
        activity.focusedView = view;
    }
}
