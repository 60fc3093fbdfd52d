/*
 * Extends the base event header with a key code and action, a mouse position, and motion data from
 * an accelerometer, a fused orientation, a left joystick and a touch action. The constructor fills
 * only the key and mouse values; the motion values stay 0 until their setters run. readObject and
 * writeObject stream the base header first and then these values in one fixed order. The array
 * getters build a new array on each call, so changing a returned array does not change the event.
 */
package com.jalromex.tv.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Opd_KeyEvent extends Opd_BaseEvent implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Key code and action default to -1; every other value defaults to 0.
	 */
	private int mKeyCode = -1;
	private int mKeyAction = -1;
	private float mMouseX = 0.0f;
	private float mMouseY = 0.0f;
	
	
	/**
	 * Declared before the accelerometer fields, but streamed last among the floats, after
	 * orientation.
	 */
	private float mLeftJoyX = 0.0f;	
	private float mLeftJoyY = 0.0f;

	//accelerometer数据
	private float mAccelerX = 0.0f;	
	private float mAccelerY = 0.0f;
	private float mAccelerZ = 0.0f;
	
	//方向数据
	private float mFusedOrientationX = 0.0f;	
	private float mFusedOrientationY = 0.0f;
	private float mFusedOrientationZ = 0.0f;
	
	//触摸动作
	private int mTouchAction = 0;
	
	public Opd_KeyEvent(){
		
	}

	public Opd_KeyEvent(int mControllerId, long mEventTime, int mDataType,
			int mKeyCode, int mKeyAction,float mMouseX,float mMouseY) {
		super(mControllerId, mEventTime, mDataType);
		this.mKeyCode = mKeyCode;
		this.mKeyAction = mKeyAction;
		this.mMouseX = mMouseX;
		this.mMouseY = mMouseY;
	}
	
	public float[] getAccelerMontion(){
		return new float[]{mAccelerX,mAccelerY,mAccelerZ};
	}
	
	public float[] getFusedOrientationMontion(){
		return new float[]{mFusedOrientationX,mFusedOrientationY,mFusedOrientationZ};
	}

	public int getKeyAction() {
		return mKeyAction;
	}

	public int getKeyCode() {
		return mKeyCode;
	}

	
	public float[] getLeftJoyMontion(){
		return new float[]{mLeftJoyX,mLeftJoyY};
	}
	
	public float getMouseX() {
		return mMouseX;
	}

	public float getMouseY() {
		return mMouseY;
	}
	
	public int getTouchAction(){
		return mTouchAction;
	}

	/**
	 * Stream layout after the 16-byte header: key code and action (ints), mouse x/y, accelerometer
	 * x/y/z, orientation x/y/z, joystick x/y (ten floats), then touch action (int), 52 bytes in
	 * all. writeObject must keep this exact order.
	 */
	@Override
	public void readObject(ObjectInputStream src) throws IOException {
		super.readObject(src);
		mKeyCode = src.readInt();
		mKeyAction = src.readInt();
		mMouseX = src.readFloat();
		mMouseY = src.readFloat();
		//accelerometer
		mAccelerX = src.readFloat();
		mAccelerY = src.readFloat();
		mAccelerZ = src.readFloat();
		//orientation
		mFusedOrientationX = src.readFloat();
		mFusedOrientationY = src.readFloat();
		mFusedOrientationZ = src.readFloat();
		//joy
		mLeftJoyX = src.readFloat();
		mLeftJoyY = src.readFloat();
		mTouchAction = src.readInt();
	}
	
	public void setAccelerMontion(float valueX,float valueY,float valueZ){
		this.mAccelerX = valueX;
		this.mAccelerY = valueY;
		this.mAccelerZ = valueZ;
	}
	
	public void setFusedOrientationMontion(float valueX,float valueY,float valueZ){
		this.mFusedOrientationX = valueX;
		this.mFusedOrientationY = valueY;
		this.mFusedOrientationZ = valueZ;
	}

	/**
	 * Sets both joystick axes at once; there is no per-axis setter.
	 */
	public void setLeftJoyMontion(float valueX,float valueY){
		this.mLeftJoyX = valueX;
		this.mLeftJoyY = valueY;
	}
	
	public void setMouseX(float mouseX) {
		this.mMouseX = mouseX;
	}

	public void setMouseY(float mouseY) {
		this.mMouseY = mouseY;
	}
	
	public void setTouchAction(int touchAction){
		this.mTouchAction = touchAction;
	}

	/**
	 * Prints only the key code and action; the motion values are left out.
	 */
	@Override
	public String toString() {
		return "Opd_KeyEvent [mKeyCode=" + mKeyCode + ", mKeyAction="
				+ mKeyAction + "]";
	}

	@Override
	public void writeObject(ObjectOutputStream receiver) throws IOException {
		super.writeObject(receiver);
		receiver.writeInt(mKeyCode);
		receiver.writeInt(mKeyAction);
		receiver.writeFloat(mMouseX);
		receiver.writeFloat(mMouseY);
		//accelerometer
		receiver.writeFloat(mAccelerX);
		receiver.writeFloat(mAccelerY);
		receiver.writeFloat(mAccelerZ);
		//orientation
		receiver.writeFloat(mFusedOrientationX);
		receiver.writeFloat(mFusedOrientationY);
		receiver.writeFloat(mFusedOrientationZ);
		//joy
		receiver.writeFloat(mLeftJoyX);
		receiver.writeFloat(mLeftJoyY);
		//touch
		receiver.writeInt(mTouchAction);
	}
}
