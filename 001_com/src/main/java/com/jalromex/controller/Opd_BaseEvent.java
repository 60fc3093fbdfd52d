/*
 * Parcelable base for controller events, holding a timestamp and a type.
 */
package com.jalromex.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class Opd_BaseEvent implements Parcelable
{
    final long timestamp;
    final int type;
    public static final android.os.Parcelable.Creator CREATOR = new BaseEventCreator();

    @Override
	public int describeContents()
    {
        return 0;
    }

    @Override
	public void writeToParcel(Parcel parcel, int i)
    {
        // Timestamp first, then type; the parcel constructor reads in the same order, and
        // Opd_MotionEvent appends its own fields after these.
        parcel.writeLong(timestamp);
        parcel.writeInt(type);
    }

    public Opd_BaseEvent(long l, int i)
    {
        timestamp = l;
        type = i;
    }

    Opd_BaseEvent(Parcel parcel)
    {
        timestamp = parcel.readLong();
        type = parcel.readInt();
    }
}
