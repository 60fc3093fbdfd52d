package com.jalromex.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout: base fields, then deviceId, keyCode and action. The Parcel constructor reads the
 * same order.
 */
public final class Opd_KeyEvent extends Opd_BaseEvent implements Parcelable
{
    final int deviceId;
    final int keyCode;
    final int action;
    public static final android.os.Parcelable.Creator CREATOR = new KeyEventCreator();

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
        parcel.writeInt(keyCode);
        parcel.writeInt(action);
    }

    /**
     * The arguments are deviceId, timestamp, type, key code and action (0 down, 1 up).
     */
    public Opd_KeyEvent(int i, long l, int j, int k, int i1)
    {
        super(l, j);
        deviceId = i;
        keyCode = k;
        action = i1;
    }

    Opd_KeyEvent(Parcel parcel)
    {
        super(parcel);
        deviceId = parcel.readInt();
        keyCode = parcel.readInt();
        action = parcel.readInt();
    }

    public final int getPlayerId()
    {
        return deviceId;
    }

    public final int getKeyCode()
    {
        return keyCode;
    }

    public final int getAction()
    {
        return action;
    }
}
