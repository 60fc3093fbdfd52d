/*
 * Restores a MotionData from a Parcel, reading fields in the order MotionData.writeToParcel writes
 * them.
 */
package com.jalromex.btcontroller;

import android.os.Parcel;
import android.os.Parcelable;

final class MotionDataCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		MotionData motiondata = new MotionData();
		motiondata.type = parcel.readInt();
		// Each array is preallocated to the length that readIntArray or readFloatArray must find
		// in the parcel: 6 buttons, 2 hats, 6 axes, 2 pointer positions and, later, 16 keys.
		motiondata.buttonStates = new int[6];
		parcel.readIntArray(motiondata.buttonStates);
		motiondata.hatStates = new int[2];
		parcel.readIntArray(motiondata.hatStates);
		motiondata.axisValues = new float[6];
		parcel.readFloatArray(motiondata.axisValues);
		motiondata.pointerPositions = new float[2];
		parcel.readFloatArray(motiondata.pointerPositions);
		motiondata.lx = parcel.readFloat();
		motiondata.ly = parcel.readFloat();
		motiondata.rx = parcel.readFloat();
		motiondata.ry = parcel.readFloat();
		motiondata.lt = parcel.readFloat();
		motiondata.rt = parcel.readFloat();
		motiondata.playerOrder = parcel.readInt();
		motiondata.keys = new int[16];
		parcel.readIntArray(motiondata.keys);
		motiondata.joystickType = parcel.readString();
		motiondata.sent = parcel.readInt();
		return motiondata;
	}

	@Override
	public final Object[] newArray(int size) {
		return new MotionData[size];
	}
}
