/*
 * Applies results from the recommendation thread on the handler's thread. Code 1 appends a fetched
 * page to both the activity's gameList and the adapter, then restores the selection. Code 2 only
 * redraws the gallery, and other codes are ignored.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class RecommendGamesMessageHandler extends Handler {
    final RecommendGamesGalleryActivity activity;

    RecommendGamesMessageHandler(RecommendGamesGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ArrayList list;
        switch (msg.what) {
            case 1:
                this.activity.dismissDialog();
                list = this.activity.recommendThread.getResults();
                // A null or empty page returns before loading is cleared. In that case the
                // selection listener starts no further fetch.
                if (list == null || list.size() == 0) {
                    return;
                }
                if (this.activity.gameList == null) {
                    this.activity.gameList = new ArrayList();
                }
                this.activity.gameList.addAll(list);
                this.activity.galleryAdapter.addItems(list);
                this.activity.galleryAdapter.notifyDataSetChanged();
                this.activity.loading = false;
                // Reapplying selectedIndex after the data change keeps the gallery on the item the
                // user had reached. galleryIndex is updated to match.
                this.activity.gallery.setSelection(this.activity.selectedIndex);
                this.activity.galleryIndex = this.activity.selectedIndex;
                return;
            case 2:
                this.activity.galleryAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
