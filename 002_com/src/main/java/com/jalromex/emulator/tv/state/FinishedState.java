/*
 * Completes a download by moving a game from the shared queue to the finished list and
 * broadcasting currentState 3. Entered with code 4, it finishes the queue head and clears the
 * download flags. Entered with code 1, it finishes the machine's own task. Both paths end with
 * code 3.
 */
package com.jalromex.emulator.tv.state;

import android.content.Context;
import android.content.Intent;

import com.jalromex.emulator.tv.activity.MainDownloadActivity;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.DownLoadUtil;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.service.DownLoadService;

public final class FinishedState implements DownloadState {

	private DownloadStateMachine machine;
	private GameInfo task;
	private Context context;

	public FinishedState(DownloadStateMachine machine) {
		this.machine = machine;
	}

	private void finish() {
		for (int i = 0; i < AppShareApplication.downloadQueue.size(); i++) {
			GameInfo game = AppShareApplication.downloadQueue.get(i);
			// Matches by appId and package name rather than equals, and stops at the first hit.
			if (game.appId == this.task.appId && game.packName.equals(this.task.packName)) {
				AppShareApplication.removeFromQueue(game);
				break;
			}
		}

		AppShareApplication.addFinished(this.task);
		this.machine.setStateCode(3);

		Intent intent2 = new Intent("com.bitgame.games.gameinfoactivity");
		intent2.putExtra("packageName", this.task.packName);
		intent2.putExtra("currentState", 3);
		this.context.sendBroadcast(intent2);

		Intent intent = new Intent(MainDownloadActivity.ACTION_STATECHANGE);
		intent.putExtra(MainDownloadActivity.KEY_CURRENT_STATE, 3);
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void enter(GameInfo task, Context context) {
		this.task = task;
		this.context = context;
		if (this.machine.getStateCode() == 4) {
			if (AppShareApplication.downloadQueue.size() > 0) {
				GameInfo game = AppShareApplication.downloadQueue.get(0);
				// The head is the game being downloaded and is recorded with the last download
				// percent; removeFromQueue resets its state to 0, and addFinished sets it back to
				// 1 if it is not already finished.
				game.downloadState = 1;
				game.progress = DownLoadUtil.downloadPercent;
				AppShareApplication.removeFromQueue(game);
				AppShareApplication.addFinished(game);
				DownLoadUtil.paused = true;
				DownLoadService.downloading = false;

				Intent intent2 = new Intent("com.bitgame.games.gameinfoactivity");
				intent2.putExtra("packageName", this.task.packName);
				intent2.putExtra("currentState", 3);
				context.sendBroadcast(intent2);
			}
			this.machine.setStateCode(3);
		} else if (this.machine.getStateCode() == 1) {
			finish();
		}
	}

}
