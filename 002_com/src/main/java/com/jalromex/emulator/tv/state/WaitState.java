/*
 * Sets code 1, then decides what a start request means by checking the task against the shared
 * queue. A task at the queue head moves on to preparing. A task queued further back goes to
 * FinishedState, which removes it from the queue and lists it finished. A new task is queued and
 * dropped from the finished list, then either starts if it became the head or waits with a
 * currentState 1 broadcast.
 */
package com.jalromex.emulator.tv.state;

import android.content.Context;
import android.content.Intent;

import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.model.GameInfo;

public final class WaitState implements DownloadState {

	private GameInfo task;
	private Context context;
	private DownloadStateMachine machine;

	public WaitState() {
	}

	public WaitState(DownloadStateMachine machine) {
		this.machine = machine;
	}

	private void moveTo(int stateCode) {
		this.machine.transition(stateCode);
	}

	@Override
	public final void enter(GameInfo task, Context context) {
		this.task = task;
		this.context = context;
		this.machine.setStateCode(1);
		if (AppShareApplication.downloadQueue.size() > 0 && ((GameInfo) AppShareApplication.downloadQueue.get(0)).equals(task)) {
			moveTo(0);
		} else {
			if (AppShareApplication.downloadQueue.contains(task)) { //重新
				moveTo(1);
			} else { //新的任务
				AppShareApplication.addToQueue(task);
				AppShareApplication.removeFinished(task);
				if (AppShareApplication.downloadQueue.size() > 0 && ((GameInfo) AppShareApplication.downloadQueue.get(0)).equals(task)) {
					moveTo(0);
				} else {
					// Removing and re-adding keeps the task at the end of the queue and saves its
					// database row again with state 0.
					AppShareApplication.removeFromQueue(task);
					AppShareApplication.addToQueue(task);

					Intent intent2 = new Intent("com.bitgame.games.gameinfoactivity");
					intent2.putExtra("packageName", task.packName);
					intent2.putExtra("currentState", 1);
					context.sendBroadcast(intent2);
				}
			}
			System.out.println("WaitState : 等待状态。。。 " + task.appName);
		}
	}
}
