/*
 * Click handler for one numbered menu tile. Index 1 opens the market page for the activity's
 * packageName, indices 2 to 4 send game info for it, and any other index does nothing, but every
 * click finishes the activity.
 */
package com.evsanix.appshare.newActivites;

import android.view.View;

import com.global.util.AppUtils;

final class MyGamesItemClickListener implements View.OnClickListener {
	
	MyGamesItemClickListener(MyGamesMenuActivity activity, int i) {
		this.activity = activity;
		index = i;
	}

	public final void onClick(View view) {
		switch (index) {
		default:
			break;

		case 1: // '\001'
			AppUtils.openMarketPage(activity, activity.packageName);
			break;

		case 2: // '\002'
			AppUtils.sendGameInfo(activity, activity.packageName);
			break;

		case 4: // '\004'
			AppUtils.sendGameInfo(activity, activity.packageName);
			break;

		case 3: // '\003'
			AppUtils.sendGameInfo(activity, activity.packageName);
			break;
		}

		activity.finish();
	}

	final MyGamesMenuActivity activity;
	private final int index;
}
