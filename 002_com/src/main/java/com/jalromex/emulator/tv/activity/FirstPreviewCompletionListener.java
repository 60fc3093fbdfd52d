/*
 * Restores the first video slot of the game detail screen when its inline preview ends. The play
 * icon comes back, the preview view is stopped and hidden, and the slot's thumbnail is reloaded.
 */
package com.jalromex.emulator.tv.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.jalromex.android.tv.R;

final class FirstPreviewCompletionListener implements MediaPlayer.OnCompletionListener {
	final GameInfoFocusListener owner;

	FirstPreviewCompletionListener(final GameInfoFocusListener ownr) {
		this.owner = ownr;
	}

	@Override
	public final void onCompletion(final MediaPlayer mp) {
		this.owner.activity.firstButton
				.setBackgroundResource(R.drawable.play_icon);
		this.owner.activity.videoIcon1.setAlpha(1);
		this.owner.activity.videoView1.stopPlayback();
		this.owner.activity.videoView1.setVisibility(View.GONE);
		// Skipped when no thumbnail URL is set, so the icon keeps whatever image it already had.
		if (!TextUtils.isEmpty(this.owner.activity.gameItem.videoImage1Url)) {
			this.owner.activity.imageLoader.displayImage(
					this.owner.activity.gameItem.videoImage1Url,
					this.owner.activity.videoIcon1,
					this.owner.activity.imageLoadingListener);
		}

	}

}
