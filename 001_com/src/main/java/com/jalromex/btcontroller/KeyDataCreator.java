/*
 * Rebuilds a KeyData from a Parcel by reading values in the order KeyData.writeToParcel writes
 * them.
 */
package com.jalromex.btcontroller;

import android.os.Parcel;
import android.os.Parcelable;

final class KeyDataCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		KeyData keydata = new KeyData();
		keydata.type = parcel.readInt();
		keydata.keyCode = parcel.readInt();
		keydata.keyValue = parcel.readInt();
		keydata.lx = parcel.readFloat();
		keydata.ly = parcel.readFloat();
		keydata.rx = parcel.readFloat();
		keydata.ry = parcel.readFloat();
		keydata.lt = parcel.readFloat();
		keydata.rt = parcel.readFloat();
		keydata.playerOrder = parcel.readInt();
		keydata.keys = new int[16];
		// readIntArray fills this existing array and needs the written length to match it, so the
		// sender's keys array must have 16 entries.
		parcel.readIntArray(keydata.keys);
		keydata.joystickType = parcel.readString();
		keydata.sent = parcel.readInt();
		return keydata;
	}

	@Override
	public final Object[] newArray(int size) {
		return new KeyData[size];
	}
}
