/*
 * Parcelable.Creator that rebuilds a TouchEventData from a Parcel and makes typed TouchEventData
 * arrays of a given size.
 */
package com.example.myaidl;

import android.os.Parcel;
import android.os.Parcelable;

final class TouchEventDataCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new TouchEventData(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new TouchEventData[size];
	}
}
