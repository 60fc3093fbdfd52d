/*
 * Passes straight through: it logs, sets code 2 and transitions, which always enters
 * DownloadingState because case 2 ignores the case code.
 */
package com.jalromex.emulator.tv.state;

import android.content.Context;

import com.jalromex.emulator.tv.model.GameInfo;

public final class PreparingState implements DownloadState {

	private DownloadStateMachine machine;

	public PreparingState(DownloadStateMachine machine) {
		this.machine = machine;
	}

	@Override
	public final void enter(GameInfo task, Context context) {
		System.out.println("downloadManager: 准备下载中。。。");
		this.machine.setStateCode(2);
		this.machine.transition(0);
	}

}
