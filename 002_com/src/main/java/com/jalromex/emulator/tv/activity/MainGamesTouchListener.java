/*
 * Applies the main games tile highlights for touch input. ACTION_DOWN on a tile applies its
 * focused drawables and ACTION_UP restores the plain ones, with the tile picked by view id as in
 * MainGamesFocusListener. ACTION_MOVE is ignored, and any other action leaves the look as it is.
 * The listener never consumes the event, so the view's own touch handling still runs.
 */
package com.jalromex.emulator.tv.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalromex.android.tv.R;

final class MainGamesTouchListener implements View.OnTouchListener {
	
	final MainGamesActivity activity;
	
	MainGamesTouchListener(final MainGamesActivity callerActivity) {
		activity = callerActivity;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		// Each case compares getAction() with the plain action constants; an action other than
		// down, move or up matches no branch.
		switch (view.getId()) {
			
		case R.id.main_recommend:
			// A press lights the recommend frame, bottom strip and shadow; the tile itself is
			// neither redrawn nor raised.
			if (event.getAction() == MotionEvent.ACTION_DOWN){
				activity.recommendOut.setBackgroundResource(R.drawable.focus);
				activity.recommendBottom.setBackgroundResource(R.drawable.main_recommends_focus);
				activity.recommendShadow.setBackgroundResource(R.drawable.main_recommends_focus_shadow);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.recommendOut.setBackgroundResource(R.drawable.focus_white);
				activity.recommendBottom.setBackgroundResource(R.drawable.main_recommends);
				activity.recommendShadow.setBackgroundResource(R.drawable.main_recommends_shadow);
			}
			break;
			
		case R.id.main_toplist:
			if (event.getAction() == MotionEvent.ACTION_DOWN){
				activity.toplistOut.setBackgroundResource(R.drawable.focus);
				activity.toplistBottom.setBackgroundResource(R.drawable.main_toplist_focus);
				activity.toplistShadow.setBackgroundResource(R.drawable.main_toplist_focus_shadow);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.toplistOut.setBackgroundResource(R.drawable.focus_white);
				activity.toplistBottom.setBackgroundResource(R.drawable.main_toplist);
				activity.toplistShadow.setBackgroundResource(R.drawable.main_toplist_shadow);
			}
			break;
				
		case R.id.main_recentupdate:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Raising the tile on press keeps its focus frame above the neighbouring tiles
				// while the finger is down.
				view.bringToFront();
				((ImageView)view).setBackgroundResource(R.drawable.main_recentupdate_focus);
				activity.recentUpdateOut.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.focus));
				activity.recentUpdateShadow.setBackgroundResource(R.drawable.main_recentupdate_focus_shadow);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((ImageView)view).setBackgroundResource(R.drawable.main_recentupdate);
				activity.recentUpdateOut.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.focus_white));
				activity.recentUpdateShadow.setBackgroundResource(R.drawable.main_recentupdate_shadow);
			}
			break;
			
		case R.id.main_gameclassify:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.bringToFront();
				((ImageView)view).setBackgroundResource(R.drawable.main_classify_focus);
				activity.classifyOut.setBackgroundResource(R.drawable.focus);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((ImageView)view).setBackgroundResource(R.drawable.main_classify);
				activity.classifyOut.setBackgroundResource(R.drawable.focus_white);
			}
			break;
				
		case R.id.main_download:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.bringToFront();
				((ImageView)view).setBackgroundResource(R.drawable.main_download_focus);
				activity.downloadOut.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.focus));
				activity.downloadShadow.setBackgroundResource(R.drawable.main_download_focus_shadow);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((ImageView)view).setBackgroundResource(R.drawable.main_download);
				activity.downloadOut.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.focus_white));
				activity.downloadShadow.setBackgroundResource(R.drawable.main_download_shadow);
			}
			break;
				
		case R.id.main_search:
			// Unlike the focus case, search and setting are not brought to front when pressed, so
			// only their image and outer frame change.
			if (event.getAction() == MotionEvent.ACTION_DOWN){
				((ImageView)view).setBackgroundResource(R.drawable.main_search_focus);
				activity.searchOut.setBackgroundResource(R.drawable.focus);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((ImageView)view).setBackgroundResource(R.drawable.main_search);
				activity.searchOut.setBackgroundResource(R.drawable.focus_white);
			}
			break;
				
		case R.id.main_setting:
			if (event.getAction() == MotionEvent.ACTION_DOWN){
				((ImageView)view).setBackgroundResource(R.drawable.main_setting_focus);
				activity.settingOut.setBackgroundResource(R.drawable.focus);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((ImageView)view).setBackgroundResource(R.drawable.main_setting);
				activity.settingOut.setBackgroundResource(R.drawable.focus_white);
			}
			break;
			
		case R.id.main_specialitem:
			// The special item shows the same tile image when pressed and when released; only its
			// frame and the borrowed toplist shadow change.
			if (event.getAction() == MotionEvent.ACTION_DOWN){
				((ImageView)view).setBackgroundResource(R.drawable.main_specialitem);
				activity.specialItemOut.setBackgroundResource(R.drawable.focus);
				activity.specialItemShadow.setBackgroundResource(R.drawable.main_toplist_focus_shadow);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((ImageView)view).setBackgroundResource(R.drawable.main_specialitem);
				activity.specialItemOut.setBackgroundResource(R.drawable.focus_white);
				activity.specialItemShadow.setBackgroundResource(R.drawable.main_toplist_shadow);
			}
			break;
		
		}

		// Returning false leaves the touch unconsumed, so the view's own handling still runs and
		// can deliver the click on release.
		return false;
	}

}
