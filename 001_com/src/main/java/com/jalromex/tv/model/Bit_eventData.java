/*
 * Holds one input event as a type, action, key code and three float offsets, and serializes them
 * through private readObject/writeObject hooks that Java serialization calls in place of its
 * default field writing. Every field starts at -1, so an instance from the no-arg constructor
 * reads as unset until the setters or the six-argument constructor fill it in.
 */
package com.jalromex.tv.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Bit_eventData implements Serializable {
	
	private int mType = -1;

	private int action = -1;

	private int keycode = -1;

	private float xoff = -1;

	private float yoff = -1;

	private float zoff = -1;

	/**
	 * Reads the six values in exactly the order writeObject writes them: three ints, then three
	 * floats, 24 bytes of data. Changing either order alone scrambles every field after the first
	 * difference.
	 */
	private void readObject(ObjectInputStream src) throws IOException {
		mType = src.readInt();
		action = src.readInt();
		keycode = src.readInt();
		xoff = src.readFloat();
		yoff = src.readFloat();
		zoff = src.readFloat();
	}
	private void writeObject(ObjectOutputStream receiver) throws IOException {
		receiver.writeInt(mType);
		receiver.writeInt(action);
		receiver.writeInt(keycode);
		receiver.writeFloat(xoff);
		receiver.writeFloat(yoff);
		receiver.writeFloat(zoff);
	}
	
	public Bit_eventData(){
	}
	
	public Bit_eventData(int type,int action,int keycode,float xoff,float yoff,float zoff){
		this.mType = type;
		this.action = action;
		this.keycode = keycode;
		this.xoff = xoff;
		this.yoff = yoff;
		this.zoff = zoff;
	}
	public int getAction() {
		return action;
	}

	public int getKeycode() {
		return keycode;
	}

	public float getXoff() {
		return xoff;
	}

	public float getYoff() {
		return yoff;
	}

	public float getZoff() {
		return zoff;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setKeycode(int keycode) {
		this.keycode = keycode;
	}

	public void setXoff(float xoff) {
		this.xoff = xoff;
	}

	public void setYoff(float yoff) {
		this.yoff = yoff;
	}

	public void setZoff(float zoff) {
		this.zoff = zoff;
	}
	

	public int getmType() {
		return mType;
	}

	public void setmType(int action) {
		this.mType = action;
	}

	@Override
	public String toString() {
		return "Bit_eventData [mType=" + mType + ", action=" + action + ", keycode=" + keycode
				+ ", xoff=" + xoff + ", yoff=" + yoff + ", zoff=" + zoff + "]";
	}
	
}
