/*
 * Drives focus feedback on the game detail screen. A panel gets the focus frame when focused and
 * gets the white frame back on blur. Focusing either video button also plays that video inline in
 * its VideoView, with a completion listener that restores the slot, and losing focus stops and
 * hides the view. The poster, the state icon and the two video slots are matched by view id, and
 * other views are ignored.
 */
package com.jalromex.emulator.tv.activity;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.jalromex.android.tv.R;

final class GameInfoFocusListener implements View.OnFocusChangeListener {
	final GameInfoActivity activity;

	GameInfoFocusListener(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		switch (v.getId()) {
		case R.id.gameinfo_image:
			// The frame goes on the poster's parent, not on the poster itself.
			if (hasFocus) {
				((View) v.getParent())
						.setBackgroundDrawable(this.activity.getResources()
								.getDrawable(R.drawable.focus));
			} else {
				((View) v.getParent())
						.setBackgroundDrawable(this.activity.getResources()
								.getDrawable(R.drawable.focus_white));
			}
			break;
		case R.id.gameinfo_state:
			final LinearLayout ll2 = this.activity.extraLayout;
			// Every focus change on the state icon resets the first video icon's background to
			// fully opaque.
			this.activity.videoIcon1.getBackground().setAlpha(255);
			if (hasFocus) {
				ll2.setBackgroundDrawable(this.activity.getResources()
						.getDrawable(R.drawable.focus));
			} else {
				ll2.setBackgroundDrawable(this.activity.getResources()
						.getDrawable(R.drawable.focus_white));
			}
			break;
		case R.id.gameinfo_bt1:
			final LinearLayout first = this.activity.videoLayout1;
			if (hasFocus) {
				first.setBackgroundDrawable(this.activity.getResources()
						.getDrawable(R.drawable.focus));
				// The inline preview starts only when a first video URL exists; otherwise only the
				// frame changes.
				if (this.activity.gameItem != null
						&& this.activity.gameItem.videoUrl1 != null
						&& !this.activity.gameItem.videoUrl1.equals("")) {
					this.activity.videoView1.setVisibility(View.VISIBLE);
					// The button and icon backgrounds are cleared so the playing VideoView shows
					// through.
					this.activity.firstButton
							.setBackgroundColor(Color.TRANSPARENT);
					this.activity.videoIcon1
							.setBackgroundColor(Color.TRANSPARENT);
					this.activity.videoView1
							.setVideoURI(Uri
									.parse(this.activity.gameItem.videoUrl1));
					this.activity.videoView1.start();
					// The listener is attached after start, and it receives this listener so it
					// can reach the activity.
					this.activity.videoView1
							.setOnCompletionListener(new FirstPreviewCompletionListener(
									this));
				}
			} else {
				// On blur the play icon is restored and playback is stopped even if none had
				// started.
				first.setBackgroundDrawable(this.activity.getResources()
						.getDrawable(R.drawable.focus_white));
				this.activity.firstButton
						.setBackgroundResource(R.drawable.play_icon);
				this.activity.videoView1.stopPlayback();
				this.activity.videoView1.setVisibility(View.GONE);
			}
			break;
		case R.id.gameinfo_bt2:
			final LinearLayout second = this.activity.videoLayout2;
			if (hasFocus) {
				second.setBackgroundDrawable(this.activity.getResources()
						.getDrawable(R.drawable.focus));
				// Same steps as the first slot, but with the second URL, the second set of views
				// and its own completion listener.
				if (this.activity.gameItem != null
						&& this.activity.gameItem.videoUrl2 != null
						&& !this.activity.gameItem.videoUrl2.equals("")) {
					this.activity.videoView2.setVisibility(View.VISIBLE);
					this.activity.secondButton
							.setBackgroundColor(Color.TRANSPARENT);
					this.activity.videoIcon2
							.setBackgroundColor(Color.TRANSPARENT);
					this.activity.videoView2
							.setVideoURI(Uri
									.parse(this.activity.gameItem.videoUrl2));
					this.activity.videoView2.start();
					this.activity.videoView2
							.setOnCompletionListener(new SecondPreviewCompletionListener(
									this));
				}
			} else {
				second.setBackgroundDrawable(this.activity.getResources()
						.getDrawable(R.drawable.focus_white));
				this.activity.secondButton
						.setBackgroundResource(R.drawable.play_icon);
				this.activity.videoView2.stopPlayback();
				this.activity.videoView2.setVisibility(View.GONE);
			}
			break;
		default:
			break;

		}

	}

}
