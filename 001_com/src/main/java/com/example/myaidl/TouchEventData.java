package com.example.myaidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A touch that RemoteService hands to its clients' callbacks: where it was and the type sendData
 * got. A callback may change it; the change travels back (onTouch's data is inout).
 */
public final class TouchEventData implements Parcelable {
	public static final Parcelable.Creator CREATOR = new TouchEventDataCreator();
	public int x;
	public int y;
	public int type;

	public TouchEventData(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}

	TouchEventData(Parcel parcel, byte unused) {
		readFromParcel(parcel);
	}

	public final void readFromParcel(Parcel parcel) {
		x = parcel.readInt();
		y = parcel.readInt();
		type = parcel.readInt();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(x);
		dest.writeInt(y);
		dest.writeInt(type);
	}
}
