package com.bda.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor SDK's motion event (see BaseEvent): axis ids with their values, then
 * the precision axes with theirs.
 */
public final class MotionEvent extends BaseEvent implements Parcelable {
	final int[] axes;
	final float[] values;
	final int[] precisionAxes;
	final float[] precisionValues;

	public MotionEvent(long eventTime, int controllerId, int[] axes, float[] values, int[] precisionAxes, float[] precisionValues) {
		super(eventTime, controllerId);
		this.axes = axes;
		this.values = values;
		this.precisionAxes = precisionAxes;
		this.precisionValues = precisionValues;
	}

	MotionEvent(Parcel in) {
		super(in);
		int n = in.readInt();
		axes = new int[n];
		values = new float[n];
		for (int i = 0; i < n; i++) {
			axes[i] = in.readInt();
			values[i] = in.readFloat();
		}
		int m = in.readInt();
		precisionAxes = new int[m];
		precisionValues = new float[m];
		for (int i = 0; i < m; i++) {
			precisionAxes[i] = in.readInt();
			precisionValues[i] = in.readFloat();
		}
	}

	/**
	 * 0 for an axis the event does not carry.
	 */
	public final float getAxisValue(int axis) {
		for (int i = 0; i < axes.length; i++) {
			if (axes[i] == axis) {
				return values[i];
			}
		}
		return 0.0F;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(axes.length);
		for (int i = 0; i < axes.length; i++) {
			dest.writeInt(axes[i]);
			dest.writeFloat(values[i]);
		}
		dest.writeInt(precisionAxes.length);
		for (int i = 0; i < precisionAxes.length; i++) {
			dest.writeInt(precisionAxes[i]);
			dest.writeFloat(precisionValues[i]);
		}
	}

	public static final Parcelable.Creator<MotionEvent> CREATOR = new Parcelable.Creator<MotionEvent>() {
		public MotionEvent createFromParcel(Parcel in) {
			return new MotionEvent(in);
		}

		public MotionEvent[] newArray(int size) {
			return new MotionEvent[size];
		}
	};
}
