package com.bda.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor SDK's state event (see BaseEvent): state 1 connection, 2 power low,
 * 3 supported version, 4 current version; the action is the state's value.
 */
public final class StateEvent extends BaseEvent implements Parcelable {
	final int state;
	final int action;

	public StateEvent(long eventTime, int controllerId, int state, int action) {
		super(eventTime, controllerId);
		this.state = state;
		this.action = action;
	}

	StateEvent(Parcel in) {
		super(in);
		this.state = in.readInt();
		this.action = in.readInt();
	}

	public final int getState() {
		return state;
	}

	public final int getAction() {
		return action;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(state);
		dest.writeInt(action);
	}

	public static final Parcelable.Creator<StateEvent> CREATOR = new Parcelable.Creator<StateEvent>() {
		public StateEvent createFromParcel(Parcel in) {
			return new StateEvent(in);
		}

		public StateEvent[] newArray(int size) {
			return new StateEvent[size];
		}
	};
}
