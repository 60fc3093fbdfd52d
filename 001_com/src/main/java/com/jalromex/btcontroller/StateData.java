/*
 * Small Parcelable status record holding an active flag, a sequence number and a level, written
 * and read as three ints in that order.
 */
package com.jalromex.btcontroller;

import android.os.Parcel;
import android.os.Parcelable;

public class StateData implements Parcelable {
	public int active;
	public int sequence;
	public int level;
	public static final Parcelable.Creator CREATOR = new StateDataCreator();

	public final int getSequence() {
		return this.sequence;
	}

	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public final int getLevel() {
		return this.level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getActive() {
		return this.active;
	}

	/**
	 * Sets the flag to 1; no method here clears it, and only createFromParcel can give it another
	 * value.
	 */
	public final void activate() {
		this.active = 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int oflags) {
		parcel.writeInt(this.active);
		parcel.writeInt(this.sequence);
		parcel.writeInt(this.level);
	}
}
