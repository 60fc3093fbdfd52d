/*
 * State event that adds a state code (STATE_UNKNOWN, STATE_CONNECTION, STATE_POWER_LOW) and an
 * action to the base header, streamed as two ints after it.
 */
package com.jalromex.tv.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Opd_StateEvent extends Opd_BaseEvent implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public static final int STATE_UNKNOWN = 0;
	public static final int STATE_CONNECTION = 1;
	public static final int STATE_POWER_LOW = 2;

	/**
	 * Both are -1 when built with the no-arg constructor, a value that matches none of the STATE_
	 * constants.
	 */
	int state = -1;
	int action = -1;
	public Opd_StateEvent(){
		
	}

	public Opd_StateEvent(int mControllerId, long mEventTime, int mDataType,
			int mState, int mAction) {
		super(mControllerId, mEventTime, mDataType);
		this.state = mState;
		this.action = mAction;
	}

	public int getAction() {
		return action;
	}

	public int getState() {
		return state;
	}
	
	/**
	 * Reads the state before the action, matching writeObject; super reads the header first.
	 */
	@Override
	public void readObject(ObjectInputStream src) throws IOException {
		super.readObject(src);
		state = src.readInt();
		action= src.readInt();
	}

	@Override
	public String toString() {
		return "Opd_StateEvent [mState=" + state + ", mAction="
				+ action + "]";
	}

	@Override
	public void writeObject(ObjectOutputStream receiver) throws IOException {
		super.writeObject(receiver);
		receiver.writeInt(state);
		receiver.writeInt(action);
	}
	
	
}
