/*
 * Restores the second video slot of the detail screen when its inline preview ends. The play icon
 * comes back, the view is stopped and hidden, and the slot's thumbnail is reloaded.
 */
package com.jalromex.emulator.tv.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.jalromex.android.tv.R;

final class SecondPreviewCompletionListener implements MediaPlayer.OnCompletionListener {
	final GameInfoFocusListener owner;

	SecondPreviewCompletionListener(final GameInfoFocusListener ownr) {
		this.owner = ownr;
	}

	@Override
	public final void onCompletion(final MediaPlayer mp) {
		this.owner.activity.secondButton
				.setBackgroundResource(R.drawable.play_icon);
		this.owner.activity.videoView2.stopPlayback();
		this.owner.activity.videoView2.setVisibility(View.GONE);
		// Without a thumbnail URL the icon keeps its current image.
		if (!TextUtils.isEmpty(this.owner.activity.gameItem.videoImage2Url)) {
			this.owner.activity.imageLoader.displayImage(
					this.owner.activity.gameItem.videoImage2Url,
					this.owner.activity.videoIcon2,
					this.owner.activity.imageLoadingListener);
		}

	}

}
