package com.jalromex.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an Opd_StateEvent from the layout its writeToParcel produces. It is used by the CREATOR
 * field.
 */
final class StateEventCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Opd_StateEvent(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new Opd_StateEvent[i];
    }
}
