/*
 * Handles clicks on the game detail screen by view id. The poster either launches the game or
 * starts or resumes its download. The two video buttons open the video activity with the first or
 * second URL.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.view.View;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.state.DownloadStateMachine;

final class GameInfoClickListener implements View.OnClickListener {
	final GameInfoActivity activity;

	GameInfoClickListener(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.gameinfo_image:
			// Poster clicks less than 1000 ms after the last accepted one are ignored, and
			// lastBytes holds that timestamp. For example, a click at 1500 ms after one accepted
			// at 1000 ms is dropped.
			if (System.currentTimeMillis()
					- this.activity.lastBytes >= 1000L) {
				this.activity.lastBytes = System.currentTimeMillis();
				// downloadStarted is set by code 3 of the UI handler, and once set a poster click
				// opens the game instead of downloading it.
				if (this.activity.downloadStarted) {
					AppUtils.openGame(this.activity,
							this.activity.gameItem);
				} else if (AppUtils
						.getNetworkType(this.activity) != 0
						&& this.activity.gameItem != null) {
					// The shared resourceMap keeps one DownloadStateMachine per package name, so a
					// repeated click reuses it. A new machine is stored only after its start call.
					if (AppShareApplication.resourceMap
							.get(this.activity.gameItem.packName) != null) {
						final DownloadStateMachine machine = (DownloadStateMachine) AppShareApplication.resourceMap
								.get(this.activity.gameItem.packName);
						machine.start(this.activity,
								this.activity.gameItem);
					} else {
						final DownloadStateMachine machine = new DownloadStateMachine();
						machine.start(this.activity,
								this.activity.gameItem);
						AppShareApplication.resourceMap.put(
								this.activity.gameItem.packName, machine);
					}
				} else {
					// Reached when there is no network or no game is loaded.
					AppUtils.showNetworkError(this.activity);
				}
			}
			break;
		case R.id.gameinfo_bt1:
			this.activity.startActivity(new Intent(
					this.activity, VideoActivity.class).putExtra("url",
					this.activity.gameItem.videoUrl1));
			break;
		case R.id.gameinfo_bt2:
			this.activity.startActivity(new Intent(
					this.activity, VideoActivity.class).putExtra("url",
					this.activity.gameItem.videoUrl2));
			break;
		default:
			break;
		}
	}

}
