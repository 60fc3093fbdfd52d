package com.bda.controller;

import android.os.Parcel;

/**
 * Stand-in for the game-controller vendor SDK (com.bda.controller, no registry serves it), written
 * from this project's callers. Every event parcels its time, then its controller id.
 */
abstract class BaseEvent {
	final long eventTime;
	final int controllerId;

	BaseEvent(long eventTime, int controllerId) {
		this.eventTime = eventTime;
		this.controllerId = controllerId;
	}

	BaseEvent(Parcel in) {
		this.eventTime = in.readLong();
		this.controllerId = in.readInt();
	}

	public final int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(eventTime);
		dest.writeInt(controllerId);
	}
}
