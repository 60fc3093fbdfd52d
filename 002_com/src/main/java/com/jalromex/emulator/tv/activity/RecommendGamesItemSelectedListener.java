/*
 * Tracks the selection in the recommendation gallery and starts the next page fetch near the end
 * of the list. It records the selected position, which the adapter uses to highlight the title.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalromex.emulator.tv.loader.RecommendThread;

final class RecommendGamesItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final RecommendGamesGalleryActivity activity;

    RecommendGamesItemSelectedListener(RecommendGamesGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectedIndex = position;
        // Fetch the next page when the selection gets close to the end
        if (!(this.activity.loading || this.activity.selectedIndex <= this.activity.galleryAdapter.getCount() - 5)) {
            RecommendGamesGalleryActivity recommendGamesGalleryActivity = this.activity;
            recommendGamesGalleryActivity.page++;
            this.activity.recommendThread = new RecommendThread(this.activity.handler, this.activity.netState, this.activity.pageSize, this.activity.page);
            this.activity.recommendThread.start();
            this.activity.loading = true;
        }
        // Redraws the items so the title colors follow the new selectedIndex.
        this.activity.galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
