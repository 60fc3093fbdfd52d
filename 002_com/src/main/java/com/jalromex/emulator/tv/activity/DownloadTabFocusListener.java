/*
 * Lets focus moving onto a tab button switch pages on the download screen without a click. When a
 * tab button gains focus, its tab is selected and the pager moves to its page.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;

import com.jalromex.android.tv.R;

final class DownloadTabFocusListener implements View.OnFocusChangeListener {
    final MainDownloadActivity activity;

    DownloadTabFocusListener(MainDownloadActivity download) {
        activity = download;
    }

    @Override
    public final void onFocusChange(View view, boolean isHasFoucs) {
        // Losing focus does nothing, so the page of the last focused tab stays shown. Unlike the
        // click listener, this does not update focusedView.
        switch (view.getId()) {
            default:
                break;
            case R.id.download_installed:
                if (isHasFoucs) {
                    MainDownloadActivity.selectTab(activity, 0);
                    activity.pager.setCurrentItem(0);
                }
                break;
            case R.id.download_downloading:
                if (isHasFoucs) {
                    MainDownloadActivity.selectTab(activity, 1);
                    activity.pager.setCurrentItem(1);
                }
                break;
            case R.id.download_packages:
                if (isHasFoucs) {
                    MainDownloadActivity.selectTab(activity, 2);
                    activity.pager.setCurrentItem(2);
                }
                break;
        }
    }
}
