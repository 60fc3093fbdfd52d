/*
 * Motion event payload that adds four arrays (button states, axis values, hat states and pointer
 * positions) to the BaseData snapshot. JoystickDataHandler.broadcastMotion fills it, and
 * MotionDataCreator restores it from a Parcel.
 */
package com.jalromex.btcontroller;

import android.os.Parcel;
import android.os.Parcelable;

public class MotionData extends BaseData implements Parcelable {
	/**
	 * Each array is stored by reference; the creator rebuilds buttonStates, axisValues, hatStates
	 * and pointerPositions with fixed lengths of 6, 6, 2 and 2.
	 */
	public int[] buttonStates;
	public float[] axisValues;
	public int[] hatStates;
	public float[] pointerPositions;
	public static final Parcelable.Creator CREATOR = new MotionDataCreator();

	public final void setAxisValues(float[] axisValues) {
		this.axisValues = axisValues;
	}

	public final void setPointerPositions(float[] pointerPositions) {
		this.pointerPositions = pointerPositions;
	}

	public final void setButtonStates(int[] buttonStates) {
		this.buttonStates = buttonStates;
	}

	public final void setHatStates(int[] hatStates) {
		this.hatStates = hatStates;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int[] getButtonStates() {
		return this.buttonStates;
	}

	public final float[] getAxisValues() {
		return this.axisValues;
	}

	public final int[] getHatStates() {
		return this.hatStates;
	}

	public final float[] getPointerPositions() {
		return this.pointerPositions;
	}

	@Override
	public void writeToParcel(Parcel parcel, int oflags) {
		parcel.writeInt(this.type);
		parcel.writeIntArray(this.buttonStates);
		parcel.writeIntArray(this.hatStates);
		parcel.writeFloatArray(this.axisValues);
		parcel.writeFloatArray(this.pointerPositions);
		parcel.writeFloat(this.lx);
		parcel.writeFloat(this.ly);
		parcel.writeFloat(this.rx);
		parcel.writeFloat(this.ry);
		parcel.writeFloat(this.lt);
		parcel.writeFloat(this.rt);
		parcel.writeInt(this.playerOrder);
		parcel.writeIntArray(this.keys);
		parcel.writeString(this.joystickType);
		parcel.writeInt(this.sent);
	}
}
