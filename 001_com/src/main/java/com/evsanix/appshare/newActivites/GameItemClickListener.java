/*
 * Handles a tap on a game tile. An installed game is launched by its package name. Otherwise the
 * saved "downloadmarket" setting decides how the game is fetched.
 */
package com.evsanix.appshare.newActivites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalromex.api.mpd.gamekeyboard.Util.GameInfo;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.global.util.AppUtils;

import java.util.ArrayList;

final class GameItemClickListener implements AdapterView.OnItemClickListener {
	final GridViewActivity activity;
	
	GameItemClickListener(GridViewActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
		ArrayList list = activity.adapter.getItems();
		// A tap at or past the end of the adapter's list does nothing.
		if (list.size() <= pos) {
			return;
		}
		GameInfo info = (GameInfo) list.get(pos);
		if (info.installFlag) {
			AppUtils.launchApp(activity, info.packageName);

		} else {
			String downloadMarket = HandleSettings.getSetting(activity,
					"downloadmarket");
			// The setting is compared with the first two entries of activity.markets. Any other
			// value, including null, opens MyGamesMenuActivity with the package name as the
			// "package" extra.
			if (activity.markets[0].equals(downloadMarket)) {
				AppUtils.sendGameInfo(activity, info.packageName);
			} else if (activity.markets[1].equals(downloadMarket)) {
				AppUtils.openMarketPage(activity, info.packageName);
			} else {
				Intent i = new Intent(activity, MyGamesMenuActivity.class);
				i.putExtra("package", info.packageName);
				activity.startActivity(i);
			}
		}
	}
}
