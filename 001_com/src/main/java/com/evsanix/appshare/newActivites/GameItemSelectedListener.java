/*
 * Tracks the selected game tile. It shows its row number and asks the menu entry for the next page
 * of games when selection nears the last row.
 */
package com.evsanix.appshare.newActivites;

import android.view.View;
import android.widget.AdapterView;

import com.evsanix.appshare.newActivites.entity.MenuEntry;

final class GameItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final GridViewActivity activity;
	
	GameItemSelectedListener(GridViewActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView parent, View v, int i, long index) {
		// Positions map to 1-based rows of six, so position 13 gives 13/6+1 = 3.
		int line = i / 6 + 1;
		activity.setRightTopText("第 " + line + " 行");
		// Load the next page when the second-to-last row is selected
		if ((line == activity.currentPosition - 1) && (!activity.loading) && (!activity.onePage)) {
			// Setting loading blocks more requests until GameListHandler clears it when the page
			// arrives.
			activity.pageStart = i;
			activity.pageIndex = activity.pageIndex + 1;
			((MenuEntry) activity.entity).getThreadList(
					activity.pageIndex, activity.pageSize);
			activity.loading = true;
		}

	}

	public final void onNothingSelected(AdapterView arg0) {
	}
}
