package com.jalromex.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an Opd_KeyEvent from the layout its writeToParcel produces. It is used by the CREATOR
 * field.
 */
final class KeyEventCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Opd_KeyEvent(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new Opd_KeyEvent[i];
    }
}
