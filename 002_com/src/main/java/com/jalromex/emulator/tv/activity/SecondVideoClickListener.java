/*
 * Opens the full-screen video activity for the game's second video, passing its URL as the "url"
 * extra.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.view.View;

final class SecondVideoClickListener implements View.OnClickListener {
	final GameInfoActivity activity;

	SecondVideoClickListener(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onClick(final View v) {
		// The click has no effect when no game is loaded or the second URL is empty.
		if (this.activity.gameItem != null && this.activity.gameItem.videoUrl2 != null
				&& !this.activity.gameItem.videoUrl2.isEmpty()) {
			this.activity.startActivity(new Intent(this.activity,
					VideoActivity.class).putExtra("url",
					this.activity.gameItem.videoUrl2));
		}

	}

}
