/*
 * Mouse event that adds x, y and z values and a button byte to the base header. It also keeps the
 * three axes in a SparseArray keyed by MOUSE_X, MOUSE_Y and MOUSE_Z. Streaming writes the header,
 * the three floats and the byte, then writes the axis map again as three key/value float pairs.
 */
package com.jalromex.tv.model;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Opd_MouseEvent extends Opd_BaseEvent implements Serializable{

	private static final long serialVersionUID = 1L;
	private float mMouseX = 0.0f;
	private float mMouseY = 0.0f;
	private float mMouseZ = 0.0f;
	private byte mMouseBtnValue = 0;
	
	public static final int MOUSE_X = 0;
	public static final int MOUSE_Y = 1;
	public static final int MOUSE_Z = 2;
	/**
	 * Filled only by the constructor and readObject; both streaming loops assume exactly three
	 * entries.
	 */
	final SparseArray<Float> axisValues;


	public Opd_MouseEvent(int mControllerId, long mEventTime, int mDataType,
			float mouseX, float mouseY, float mouseZ,
			byte btnValues) {
		super(mControllerId, mEventTime, mDataType);
		this.mMouseX = mouseX;
		this.mMouseY = mouseY;
		this.mMouseZ = mouseZ;
		axisValues = new SparseArray<Float>(3);
		axisValues.put(MOUSE_X, mouseX);
		axisValues.put(MOUSE_Y, mouseY);
		axisValues.put(MOUSE_Z, mouseZ);
		mMouseBtnValue = btnValues;
		
	}

	public byte getBtnValues() {
		return mMouseBtnValue;
	}

	public float getMouseX() {
		return mMouseX;
	}

	public float getMouseY() {
		return mMouseY;
	}
	
	public float getMouseZ() {
		return mMouseZ;
	}
	
	@Override
	public void readObject(ObjectInputStream src) throws IOException {
		super.readObject(src);
		mMouseX = src.readFloat();
		mMouseY = src.readFloat();
		mMouseZ = src.readFloat();
		mMouseBtnValue = src.readByte();
		
		for (int j = 0; j < 3; j++) {
			// Keys travel as floats and are cast back on reading: MOUSE_Z, for example, is written
			// as 2.0f and read as 2. SparseArray keeps its keys sorted, so writeObject emits them
			// in the order 0, 1, 2.
			int key = (int) src.readFloat();
			float value = src.readFloat();
			axisValues.put(key, value);
		}
	}
	
	@Override
	public void writeObject(ObjectOutputStream receiver) throws IOException {
		super.writeObject(receiver);
		receiver.writeFloat(mMouseX);
		receiver.writeFloat(mMouseY);
		receiver.writeFloat(mMouseZ);
		receiver.writeByte(mMouseBtnValue);
		
		for (int j = 0; j < 3; j++) {
			receiver.writeFloat(axisValues.keyAt(j));
			receiver.writeFloat((Float)axisValues.valueAt(j));
		}
		
	}
}
