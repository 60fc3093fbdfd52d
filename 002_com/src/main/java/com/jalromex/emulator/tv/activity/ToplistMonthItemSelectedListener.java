/*
 * Reacts to selection in the month ranking grid in three ways. It shows the current row number in
 * the top-right label, starts fetching more month rankings at one specific row, and moves the
 * marquee effect to the selected title. The activity's titleView3 is shared with the other two
 * tabs' listeners, so only one title scrolls at a time.
 */
package com.jalromex.emulator.tv.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.loader.GameRankThread;

final class ToplistMonthItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainToplistActivity activity;

    ToplistMonthItemSelectedListener(MainToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // Rows hold six items. Example: position 13 gives row 3.
        int currPage = (pos / 6) + 1;
        this.activity.setRightTopText("第" + currPage + "行");
        // Load the next page once the selection nears the end of the list
        if (currPage == this.activity.monthPage - 5 && !this.activity.monthLoaded) {
            this.activity.tabIndex = pos;
            MainToplistActivity mainToplistActivity = this.activity;
            mainToplistActivity.listMode++;
            // Uses ranking code 21, the same value the month tab stores in loadCount. listMode is
            // incremented first and passed along with pageSize.
            this.activity.yearTask = new GameRankThread(this.activity.eventHandler, this.activity, this.activity.netState, 21, this.activity.listMode, this.activity.pageSize);
            this.activity.yearTask.start();
            this.activity.monthLoaded = true;
        }
        // The previously selected title goes back to an end ellipsis before this title switches to
        // marquee.
        if (this.activity.titleView3 != null) {
            this.activity.titleView3.setEllipsize(TextUtils.TruncateAt.END);
        }
        TextView title = (TextView) view.findViewById(R.id.text);
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.activity.titleView3 = title;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
