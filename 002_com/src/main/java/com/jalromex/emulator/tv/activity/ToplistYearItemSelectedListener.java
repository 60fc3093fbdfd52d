/*
 * Reacts to selection in the year ranking grid. It labels the current row, fetches more year
 * rankings at the trigger row, and hands the marquee effect to the newly selected title through
 * the shared titleView3.
 */
package com.jalromex.emulator.tv.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.loader.GameRankThread;

final class ToplistYearItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainToplistActivity activity;

    ToplistYearItemSelectedListener(MainToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        int currPage = (pos / 6) + 1;
        // Rows hold six items. Example: position 20 gives row 4.
        this.activity.setRightTopText("第 " + currPage + " 行");
        // Load the next page once the selection nears the end of the list
        if (currPage == this.activity.yearPage - 5 && !this.activity.yearLoaded) {
            this.activity.tabIndex = pos;
            MainToplistActivity mainToplistActivity = this.activity;
            mainToplistActivity.listMode++;
            // Ranking code 1 matches the year tab. The thread is kept in the activity's monthTask
            // field.
            this.activity.monthTask = new GameRankThread(this.activity.eventHandler, this.activity, this.activity.netState, 1, this.activity.listMode, this.activity.pageSize);
            this.activity.monthTask.start();
            this.activity.yearLoaded = true;
        }
        // Puts the previous title back to an end ellipsis before the new one starts its marquee.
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
