package com.jalromex.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout: base fields, then deviceId, state type and state value. The Parcel constructor
 * reads the same order.
 */
public final class Opd_StateEvent extends Opd_BaseEvent implements Parcelable
{
    final int deviceId;
    final int stateType;
    final int stateValue;
    public static final android.os.Parcelable.Creator CREATOR = new StateEventCreator();

    @Override
	public final int describeContents()
    {
        return 0;
    }

    @Override
	public final void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeInt(deviceId);
        parcel.writeInt(stateType);
        parcel.writeInt(stateValue);
    }

    /**
     * The arguments are deviceId, timestamp, type, state (1 connection, 4 mode) and its value.
     */
    public Opd_StateEvent(int i, long l, int j, int k, int i1)
    {
        super(l, j);
        deviceId = i;
        stateType = k;
        stateValue = i1;
    }

    Opd_StateEvent(Parcel parcel)
    {
        super(parcel);
        deviceId = parcel.readInt();
        stateType = parcel.readInt();
        stateValue = parcel.readInt();
    }

    public final int getPlayerId()
    {
        return deviceId;
    }

    public final int getStateType()
    {
        return stateType;
    }

    public final int getStateValue()
    {
        return stateValue;
    }
}
