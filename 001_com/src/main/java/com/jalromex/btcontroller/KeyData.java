/*
 * Key event payload that adds a key code and a key value to the BaseData snapshot, so it can
 * travel in broadcast intents as a Parcelable.
 */
package com.jalromex.btcontroller;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyData extends BaseData implements Parcelable {
	int keyCode;
	int keyValue;
	public static final Parcelable.Creator CREATOR = new KeyDataCreator();

	public final void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public final void setKeyValue(int keyValue) {
		this.keyValue = keyValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getKeyCode() {
		return this.keyCode;
	}

	public final int getKeyValue() {
		return this.keyValue;
	}

	@Override
	public void writeToParcel(Parcel parcel, int oflags) {
		parcel.writeInt(this.type);
		parcel.writeInt(this.keyCode);
		parcel.writeInt(this.keyValue);
		parcel.writeFloat(this.lx);
		parcel.writeFloat(this.ly);
		parcel.writeFloat(this.rx);
		parcel.writeFloat(this.ry);
		parcel.writeFloat(this.lt);
		parcel.writeFloat(this.rt);
		parcel.writeInt(this.playerOrder);
		parcel.writeIntArray(this.keys);
		parcel.writeString(this.joystickType);
		parcel.writeInt(this.sent);
	}
}
