/*
 * Receives ranking results for the three toplist tabs, with code 1 for the up list, 2 for month
 * and 3 for year. Each result is appended to that tab's grid adapter. The handler then derives the
 * tab's page counter from the adapter's item count and clears the tab's loaded flag. The selection
 * listeners compare against that counter and flag to decide when to fetch more.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class ToplistMessageHandler extends Handler {
    final MainToplistActivity activity;

    ToplistMessageHandler(MainToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The loading indicator is hidden for every message, including unknown codes.
        this.activity.dialogLayout3.hideLoading();
        switch (msg.what) {
            case 1:
                if (this.activity.upItems == null) {
                    this.activity.upItems = new ArrayList();
                } else {
                    this.activity.upItems.clear();
                }
                // The tab's list field is replaced by msg.obj, so the list created or cleared
                // above is not the one used afterward. A null obj skips the update and leaves
                // upLoaded as it was.
                this.activity.upItems = (ArrayList) msg.obj;
                if (this.activity.upItems != null) {
                    this.activity.upAdapter.addItems(this.activity.upItems);
                    this.activity.upAdapter.notifyDataSetChanged();
                    if (this.activity.upAdapter.getCount() != 0) {
                        // The page counter is one more than the number of full six-item rows.
                        // Example: 30 items give upPage 6 and 60 items give 11. An empty adapter
                        // leaves the counter unchanged.
                        this.activity.upPage = (this.activity.upAdapter.getCount() / 6) + 1;
                    }
                    // Clearing upLoaded lets ToplistUpItemSelectedListener start another fetch.
                    this.activity.upLoaded = false;
                    return;
                }
                return;
            case 2:
                if (this.activity.monthItems == null) {
                    this.activity.monthItems = new ArrayList();
                } else {
                    this.activity.monthItems.clear();
                }
                this.activity.monthItems = (ArrayList) msg.obj;
                if (this.activity.monthItems != null) {
                    this.activity.monthAdapter.addItems(this.activity.monthItems);
                    this.activity.monthAdapter.notifyDataSetChanged();
                    if (this.activity.monthAdapter.getCount() != 0) {
                        this.activity.monthPage = (this.activity.monthAdapter.getCount() / 6) + 1;
                    }
                    this.activity.monthLoaded = false;
                    return;
                }
                return;
            case 3:
                if (this.activity.yearItems == null) {
                    this.activity.yearItems = new ArrayList();
                } else {
                    this.activity.yearItems.clear();
                }
                this.activity.yearItems = (ArrayList) msg.obj;
                if (this.activity.yearItems != null) {
                    this.activity.yearAdapter.addItems(this.activity.yearItems);
                    this.activity.yearAdapter.notifyDataSetChanged();
                    if (this.activity.yearAdapter.getCount() != 0) {
                        this.activity.yearPage = (this.activity.yearAdapter.getCount() / 6) + 1;
                    }
                    this.activity.yearLoaded = false;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
