/*
 * Opens the detail screen for the grid item that was clicked.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.model.GameInfo;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final GridViewActivity activity;

	GridItemClickListener(GridViewActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions at or past the end of gridItems are ignored, so such a click does nothing
		// instead of throwing.
		if (activity.gridItems.size() > position) {
			GameInfo item = activity.gridItems.get(position);
			AppUtils.openGameInfo(activity, item);
		}
	}

}
