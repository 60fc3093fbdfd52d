/*
 * Opens the game info screen for the clicked toplist item. It reads the GameInfo from the grid's
 * own adapter, so this works for whichever of the ranking grids it is attached to.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.model.GameInfo;

final class ToplistItemClickListener implements AdapterView.OnItemClickListener {
    final MainToplistActivity activity;

    ToplistItemClickListener(MainToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.openGameInfo(this.activity, (GameInfo) ((Adapter) parent.getAdapter()).getItem(position));
    }
}
