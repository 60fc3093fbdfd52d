/*
 * Drives one game's download through the wait, preparing, downloading and finished states, each of
 * which holds a back-reference to this machine. stateCode is the shared state: each state's enter
 * sets it and may call transition, so a single start can chain wait, preparing and downloading in
 * one call stack. transition picks the next state from the current stateCode plus a case code and
 * enters it with the task and context saved by start.
 */
package com.jalromex.emulator.tv.state;

import android.content.Context;

import com.jalromex.emulator.tv.model.GameInfo;

public final class DownloadStateMachine {

	private DownloadState waitState;
	private DownloadState idleState;
	private DownloadState preparingState;
	private DownloadState downloadingState;
	private DownloadState finishedState;
	private DownloadState currentState = idleState;

	private int stateCode = 0;
	
	private Context context;
	private GameInfo task;

	public DownloadStateMachine() {
		this.idleState = new IdleState(this);
		this.waitState = new WaitState(this);
		this.preparingState = new PreparingState(this);
		this.downloadingState = new DownloadingState(this);
		this.finishedState = new FinishedState(this);
	}

	public final int getStateCode() {
		return this.stateCode;
	}

	public final void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	public final void start(Context context, GameInfo task) {
		this.context = context;
		this.task = task;
		// A machine already waiting (code 1) runs the wait logic again directly instead of going
		// through transition.
		if(this.stateCode == 1) {
			this.waitState.enter(task, context);
		} else {
			transition(0);
		}
	}

	public final void transition(int caseCode) {
		switch(this.stateCode) {
		case 0: {
			currentState = waitState;
			break;
		}
		case 1: {
			if(caseCode == 0) {
				currentState = preparingState;
			} else if(caseCode == 1) {
				currentState = finishedState;
			}
			break;
		}
		case 2: {
			currentState = downloadingState;
			break;
		}
		case 3: {
			if(caseCode == 0) {
				currentState = waitState;
			}
			break;
		}
		case 4: {
			currentState = finishedState;
			break;
		}
		default:
			break;
		}
		currentState.enter(task, context);
	}

}
