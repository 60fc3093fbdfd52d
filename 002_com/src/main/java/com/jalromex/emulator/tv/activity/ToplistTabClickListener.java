/*
 * Switches the toplist tab when a ranking tab is clicked. It stores the tab's ranking code in
 * loadCount, moves the pager to the tab's page and highlights the tab.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;

import com.jalromex.android.tv.R;

final class ToplistTabClickListener implements View.OnClickListener {
    final MainToplistActivity activity;

    ToplistTabClickListener(MainToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.ranking_up:
                // Codes 31, 21 and 1 match the codes that the up, month and year selection
                // listeners pass to GameRankThread.
                this.activity.loadCount = 31;
                this.activity.viewPager.setCurrentItem(0);
                this.activity.selectTab(0);
                return;
            case R.id.ranking_month:
                this.activity.loadCount = 21;
                this.activity.viewPager.setCurrentItem(1);
                this.activity.selectTab(1);
                return;
            case R.id.ranking_year:
                this.activity.loadCount = 1;
                this.activity.viewPager.setCurrentItem(2);
                this.activity.selectTab(2);
                return;
            default:
                return;
        }
    }
}
