/*
 * Motion event carrying a device id, a set of axis values and a set of auxiliary values, each
 * stored as a SparseArray keyed by id. It is sent across binder as the base fields followed by the
 * device id and, for each array, a count and then id/value pairs.
 */
package com.jalromex.controller;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class Opd_MotionEvent extends Opd_BaseEvent implements Parcelable
{
    final int deviceId;
    /**
     * Axis id to Float; the aux array below uses the same layout.
     */
    final SparseArray axisValues;
    final SparseArray auxValues;
    public static final android.os.Parcelable.Creator CREATOR = new MotionEventCreator();

    @Override
	public final int describeContents()
    {
        return 0;
    }

    @Override
	public final void writeToParcel(Parcel parcel, int i)
    {
        // Base fields must come first because the parcel constructor calls super before reading
        // the rest.
        super.writeToParcel(parcel, i);
        parcel.writeInt(deviceId);
        // For axes {0: 0.5} and no aux values the tail is deviceId, 1, 0, 0.5f, 0.
        int size1 = axisValues.size();
        parcel.writeInt(size1);
		for(int count=0;count < size1;count++)
		{
			parcel.writeInt(axisValues.keyAt(count));
			parcel.writeFloat(((Float)axisValues.valueAt(count)).floatValue());
		}
		int size2 = auxValues.size();
		parcel.writeInt(size2);
		for(int count=0;count < size2;count++)
		{
			parcel.writeInt(auxValues.keyAt(count));
			parcel.writeFloat(((Float)auxValues.valueAt(count)).floatValue());
		}
    }

    /**
     * Ids and values are parallel arrays: a value array shorter than its id array throws
     * ArrayIndexOutOfBoundsException, and a repeated id keeps its last value.
     */
    public Opd_MotionEvent(int i, long l, int j, int axisIds[], float axisData[], int auxIds[], float auxData[])
    {
        super(l, j);
        int k = axisIds.length;
        axisValues = new SparseArray(k);
        for(int count= 0;count < k;count++)
			axisValues.put(axisIds[count], Float.valueOf(axisData[count]));
        int l1 = auxIds.length;
        auxValues = new SparseArray(l1);
        for(int count= 0;count < l1;count++)
			auxValues.put(auxIds[count], Float.valueOf(auxData[count]));
        deviceId = i;
    }

    Opd_MotionEvent(Parcel parcel)
    {
        super(parcel);
        deviceId = parcel.readInt();
        int i = parcel.readInt();
        axisValues = new SparseArray(i);
		for(int count=0;count < i;count++)
			axisValues.put(parcel.readInt(), Float.valueOf(parcel.readFloat()));
		int j = parcel.readInt();
		auxValues = new SparseArray(j);
		for(int count=0;count < j;count++)
			auxValues.put(parcel.readInt(), Float.valueOf(parcel.readFloat()));
    }

    public final float getAxisValue(int i)
    {
        // An axis that is not present reads as 0.0.
        return ((Float)axisValues.get(i, Float.valueOf(0.0F))).floatValue();
    }

    public final int getDeviceId()
    {
        return deviceId;
    }
}
