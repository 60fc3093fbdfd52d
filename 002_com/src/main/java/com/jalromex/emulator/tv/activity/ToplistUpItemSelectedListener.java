/*
 * Reacts to selection in the up ranking grid. It shows the current row number, fetches more up
 * rankings when the selection reaches the trigger row, and moves the marquee effect from the
 * previous title to the selected one through the activity's shared titleView3.
 */
package com.jalromex.emulator.tv.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.loader.GameRankThread;

final class ToplistUpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainToplistActivity activity;

    ToplistUpItemSelectedListener(MainToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        int currPage = (pos / 6) + 1;
        // Rows hold six items. Example: position 5 is row 1 and position 6 is row 2.
        this.activity.setRightTopText("第 " + currPage + " 行");
        // Load the next page once the selection nears the end of the list
        if (currPage == this.activity.upPage - 5 && !this.activity.upLoaded) {
            this.activity.tabIndex = pos;
            MainToplistActivity mainToplistActivity = this.activity;
            mainToplistActivity.listMode++;
            // Ranking code 31 corresponds to this tab, and the incremented listMode is passed
            // along with pageSize.
            this.activity.upTask = new GameRankThread(this.activity.eventHandler, this.activity, this.activity.netState, 31, this.activity.listMode, this.activity.pageSize);
            this.activity.upTask.start();
            this.activity.upLoaded = true;
        }
        // Restores an end ellipsis on the previously selected title, which may belong to another
        // tab's grid.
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
