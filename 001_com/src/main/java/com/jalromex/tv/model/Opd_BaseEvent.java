/*
 * Common header for controller events: a controller id, an event time and a data type. Public
 * readObject/writeObject move them as int, long, int (16 bytes). Each subclass shown extends these
 * methods by calling super first, so this header leads the subclass data in the stream.
 */
package com.jalromex.tv.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Opd_BaseEvent implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults until set: controller id -1, data type 0, event time 0.
	 */
	private int mControllerId = -1;
	private long mEventTime;
	private int mDataType = 0;
	
	public Opd_BaseEvent(){
		
	}
	
	public Opd_BaseEvent(int mControllerId, long mEventTime, int mDataType) {
		this.mControllerId = mControllerId;
		this.mEventTime = mEventTime;
		this.mDataType = mDataType;
	}
	/**
	 * Must mirror writeObject's order; a reader that falls out of step misreads every subclass
	 * field that follows.
	 */
	public void readObject(ObjectInputStream src) throws IOException{
		mControllerId = src.readInt();
		mEventTime = src.readLong();
		mDataType = src.readInt();
	}
	public void writeObject(ObjectOutputStream receiver) throws IOException{
		receiver.writeInt(mControllerId);
		receiver.writeLong(mEventTime);
		receiver.writeInt(mDataType);
	}
	public int getControllerID() {
		return mControllerId;
	}
	public int getDataType() {
		return mDataType;
	}
	public long getEventTime() {
		return mEventTime;
	}
	public void setControllerID(int mControllerId) {
		this.mControllerId = mControllerId;
	}
	public void setDataType(int mDataType) {
		this.mDataType = mDataType;
	}
	public void setEventTime(long mEventTime) {
		this.mEventTime = mEventTime;
	}
	@Override
	public String toString() {
		return "Opd_BaseEvent [mControllerId=" + mControllerId + ", mEventTime="
				+ mEventTime + ", mDataType=" + mDataType + "]";
	}
	
}
