/*
 * Turns a click on a main screen tile into an activity launch: the view id picks the target class,
 * and one startActivity call at the end launches it. Only the recent update tile adds extras, a
 * Bundle under "Bundle" holding a RecentCategory as "Entity" and isOnePage set to true.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.category.RecentCategory;

final class MainGamesClickListener implements View.OnClickListener {
	
	final MainGamesActivity activity;
	
	MainGamesClickListener(final MainGamesActivity callerActivity) {
		activity = callerActivity;
	}

	@Override
	public final void onClick(final View view) {
		// One Intent is built per click, and each case only fills it in before the shared launch
		// below.
		Intent intent = new Intent();
		
		switch (view.getId()) {
		case R.id.main_recentupdate:
			Bundle bundle = new Bundle();
			bundle.putSerializable("Entity", new RecentCategory());
			bundle.putBoolean("isOnePage", true);
			intent.putExtra("Bundle", bundle);
			intent.setClass(activity, GridViewActivity.class);
			break;
			
		case R.id.main_recommend:
			intent.setClass(activity, RecommendGamesGalleryActivity.class);
			break;
			
		case R.id.main_toplist:
			intent.setClass(activity, MainToplistActivity.class);
			break;
			
		case R.id.main_gameclassify:
			intent.setClass(activity, MainGameClassifyActivity.class);
			break;
			
		case R.id.main_download:
			intent.setClass(activity, MainDownloadActivity.class);
			break;
			
		case R.id.main_search:
			intent.setClass(activity, MainSearchActivity.class);
			break;
			
		case R.id.main_setting:
			intent.setClass(activity, MainSetActivity.class);
			break;
			
		}
		
		activity.startActivity(intent);
	}

}
