/*
 * Resets the machine to code 0 and transitions at once, which lands in the wait state.
 */
package com.jalromex.emulator.tv.state;

import android.content.Context;

import com.jalromex.emulator.tv.model.GameInfo;

public final class IdleState implements DownloadState {

	private DownloadStateMachine machine;

	public IdleState(DownloadStateMachine machine) {
		this.machine = machine;
	}

	@Override
	public final void enter(GameInfo task, Context context) {
		this.machine.setStateCode(0);
		this.machine.transition(0);
	}

}
