/*
 * Makes focusing a ranking tab act like clicking it, so D-pad movement across the tabs switches
 * pages without a confirm press.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;

import com.jalromex.android.tv.R;

final class ToplistTabFocusListener implements View.OnFocusChangeListener {
    final MainToplistActivity activity;

    ToplistTabFocusListener(MainToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The row label resets to row 1 on every focus change, including loss of focus.
        this.activity.setRightTopText("第 1 行");
        switch (view.getId()) {
            case R.id.ranking_up:
                if (hasFocus) {
                    this.activity.selectTab(0);
                    // performClick runs the tab's click listener, if one is set, after the tab is
                    // highlighted here.
                    view.performClick();
                    return;
                }
                return;
            case R.id.ranking_month:
                if (hasFocus) {
                    this.activity.selectTab(1);
                    view.performClick();
                    return;
                }
                return;
            case R.id.ranking_year:
                if (hasFocus) {
                    this.activity.selectTab(2);
                    view.performClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
