/*
 * Turns progress callbacks into messages on MainDownloadActivity's handler. A cancel sends what 12
 * after two seconds, and a step of 100 sends what 6 after 100 ms. Any other step sends what 111,
 * but at most once every 1.5 seconds.
 */
package com.jalromex.emulator.tv.activity;

import com.jalromex.emulator.tv.common.ProgressListener;

final class DownloadProgressListener2 implements ProgressListener {

    final MainDownloadActivity activity;
    long lastTime;

    DownloadProgressListener2(MainDownloadActivity download) {
        lastTime = 0L;
        activity = download;
    }

    @Override
    public final void onCancel() {
        activity.handler.sendEmptyMessageDelayed(12, 2000L);
    }

    @Override
    public final void onStep(int i) {
        activity.currentTab = i;
        // A value above 1000 is stored as 0, while the raw value i still drives the checks below.
        if (activity.currentTab > 1000)
            activity.currentTab = 0;
        if (i == 100)
            activity.handler.sendEmptyMessageDelayed(6, 100L);
        else if (System.currentTimeMillis() - lastTime > 1500L) {
            activity.handler.sendEmptyMessage(111);
            lastTime = System.currentTimeMillis();
        }
    }
}
