/*
 * Gives each tile of the main games screen its focused look as focus moves. The view id picks the
 * tile, and gaining focus swaps in the focus drawables on the tile's outer frame, its shadow and,
 * for some tiles, the tile itself; losing focus puts the plain drawables back. The frame, bottom
 * and shadow views are fields of MainGamesActivity, and MainGamesTouchListener applies matching
 * looks on touch.
 */
package com.jalromex.emulator.tv.activity;

import android.view.View;
import android.widget.ImageView;

import com.jalromex.android.tv.R;

final class MainGamesFocusListener implements View.OnFocusChangeListener {
	
	final MainGamesActivity activity;
	
	MainGamesFocusListener(final MainGamesActivity callerActivity) {
		activity = callerActivity;
	}

	@Override
	public final void onFocusChange(final View view, final boolean b) {
		// b is true when the view gains focus; ids not listed here fall out of the switch with no
		// change.
		switch (view.getId()) {
			
		// Recommend and toplist keep their own background and their place in the drawing order;
		// only the outer frame, bottom strip and shadow change.
		case R.id.main_recommend:
			if (b) {
				activity.recommendOut.setBackgroundResource(R.drawable.focus);
				activity.recommendBottom.setBackgroundResource(R.drawable.main_recommends_focus);
				activity.recommendShadow.setBackgroundResource(R.drawable.main_recommends_focus_shadow);
			} else {
				activity.recommendOut.setBackgroundResource(R.drawable.focus_white);
				activity.recommendBottom.setBackgroundResource(R.drawable.main_recommends);
				activity.recommendShadow.setBackgroundResource(R.drawable.main_recommends_shadow);
			}
			break;
			
		case R.id.main_toplist:
			if (b){
				activity.toplistOut.setBackgroundResource(R.drawable.focus);
				activity.toplistBottom.setBackgroundResource(R.drawable.main_toplist_focus);
				activity.toplistShadow.setBackgroundResource(R.drawable.main_toplist_focus_shadow);
			} else {
				activity.toplistOut.setBackgroundResource(R.drawable.focus_white);
				activity.toplistBottom.setBackgroundResource(R.drawable.main_toplist);
				activity.toplistShadow.setBackgroundResource(R.drawable.main_toplist_shadow);
			}
			break;
				
		case R.id.main_recentupdate:
			if (b) {
				// bringToFront moves the tile to the top of its parent's drawing order, so its
				// focus frame is drawn over the neighbouring tiles.
				view.bringToFront();
				((ImageView)view).setBackgroundResource(R.drawable.main_recentupdate_focus);
				// Setting the drawable from getResources().getDrawable has the same visible effect
				// here as setBackgroundResource on the other frames.
				activity.recentUpdateOut.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.focus));
				activity.recentUpdateShadow.setBackgroundResource(R.drawable.main_recentupdate_focus_shadow);
			} else {
				((ImageView)view).setBackgroundResource(R.drawable.main_recentupdate);
				activity.recentUpdateOut.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.focus_white));
				activity.recentUpdateShadow.setBackgroundResource(R.drawable.main_recentupdate_shadow);
			}
			break;
			
		case R.id.main_gameclassify:
			// Classify, search and setting have no shadow view, so only the tile image and its
			// outer frame change.
			if (b) {
				view.bringToFront();
				((ImageView)view).setBackgroundResource(R.drawable.main_classify_focus);
				activity.classifyOut.setBackgroundResource(R.drawable.focus);
			} else {
				((ImageView)view).setBackgroundResource(R.drawable.main_classify);
				activity.classifyOut.setBackgroundResource(R.drawable.focus_white);
			}
			break;
				
		case R.id.main_download:
			if (b) {
				view.bringToFront();
				((ImageView)view).setBackgroundResource(R.drawable.main_download_focus);
				activity.downloadOut.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.focus));
				activity.downloadShadow.setBackgroundResource(R.drawable.main_download_focus_shadow);
			} else {
				((ImageView)view).setBackgroundResource(R.drawable.main_download);
				activity.downloadOut.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.focus_white));
				activity.downloadShadow.setBackgroundResource(R.drawable.main_download_shadow);
			}
			break;
				
		case R.id.main_search:
			if (b){
				view.bringToFront();
				((ImageView)view).setBackgroundResource(R.drawable.main_search_focus);
				activity.searchOut.setBackgroundResource(R.drawable.focus);
			} else {
				((ImageView)view).setBackgroundResource(R.drawable.main_search);
				activity.searchOut.setBackgroundResource(R.drawable.focus_white);
			}
			break;
				
		case R.id.main_setting:
			if (b){
				view.bringToFront();
				((ImageView)view).setBackgroundResource(R.drawable.main_setting_focus);
				activity.settingOut.setBackgroundResource(R.drawable.focus);
			} else {
				((ImageView)view).setBackgroundResource(R.drawable.main_setting);
				activity.settingOut.setBackgroundResource(R.drawable.focus_white);
			}
			break;
		
		case R.id.main_specialitem:
			// The special item keeps the same tile image in both states and reuses the toplist
			// shadow drawables for its own shadow.
			if (b) {
				view.bringToFront();
				((ImageView)view).setBackgroundResource(R.drawable.main_specialitem);
				activity.specialItemOut.setBackgroundResource(R.drawable.focus);
				activity.specialItemShadow.setBackgroundResource(R.drawable.main_toplist_focus_shadow);
			} else {
				((ImageView)view).setBackgroundResource(R.drawable.main_specialitem);
				activity.specialItemOut.setBackgroundResource(R.drawable.focus_white);
				activity.specialItemShadow.setBackgroundResource(R.drawable.main_toplist_shadow);
			}
			break;
		
		}
	}

}
