/*
 * Entered after preparing. It sets code 4, starts DownLoadService with the start-download action
 * and broadcasts the task's package name with currentState 4.
 */
package com.jalromex.emulator.tv.state;

import android.content.Context;
import android.content.Intent;

import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.service.DownLoadService;

public final class DownloadingState implements DownloadState {

	private DownloadStateMachine machine;
	private GameInfo task;

	public DownloadingState(DownloadStateMachine machine) {
		this.machine = machine;
	}

	@Override
	public final void enter(GameInfo task, Context context) {
		this.task = task;
		// Code 4 is what FinishedState checks to tell a running download from a waiting task.
		this.machine.setStateCode(4);
		Intent downLoadService = new Intent();
		downLoadService.setAction("com.evsanix.appshare.action_start_download");
		downLoadService.setClass(context, DownLoadService.class);
		context.startService(downLoadService); //开始新的任务，启动下载Service

		Intent intent2 = new Intent("com.bitgame.games.gameinfoactivity");
		intent2.putExtra("packageName", task.packName);
		intent2.putExtra("currentState", 4);
		context.sendBroadcast(intent2);
	}

}
