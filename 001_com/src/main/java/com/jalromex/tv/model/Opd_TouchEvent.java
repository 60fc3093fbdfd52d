/*
 * Touch event holding mTouchNum points as [x, y] rows, indexed by TOUCH_X and TOUCH_Y, plus a
 * touch action.
 */
package com.jalromex.tv.model;

import java.io.Serializable;

public class Opd_TouchEvent extends Opd_BaseEvent implements Serializable{

	private static final long serialVersionUID = 1L;

	public int mTouchNum = 0;
	
	public static final int TOUCH_X = 0;
	public static final int TOUCH_Y = 1;
	final float[][] touchPoints;
	
	public int touchAction = -1;

	public Opd_TouchEvent(int mControllerId, long mEventTime, int mDataType,
			int mTouchNum, float[][] totalTouchPoints) {
		super(mControllerId, mEventTime, mDataType);
		// Allocated with mTouchNum rows, which the loop then replaces with the caller's own row
		// arrays rather than copies. A negative count throws here. totalTouchPoints needs at least
		// mTouchNum rows, and each row needs at least two values for the getters.
		touchPoints = new float[mTouchNum][2];
		this.mTouchNum = mTouchNum;
		for(int i = 0;i < mTouchNum;i++){
			touchPoints[i] = totalTouchPoints[i];
		}
	}

	public float getTouchPointCount() {
		return mTouchNum;
	}

	public float[][] getTotalTouchPoints() {
		return touchPoints;
	}
	
	public int getTouchAction(){
		return touchAction;
	}

	public float[] getTouchPoint(int i) {
		return touchPoints[i];
	}
	/**
	 * Reads the first point, so it throws when mTouchNum is 0.
	 */
	public float getTouchPointX() {
		return touchPoints[0][TOUCH_X];
	}
	
	public float getTouchPointY() {
		return touchPoints[0][TOUCH_Y];
	}

	public float getTouchPointX(int i) {
		return touchPoints[i][TOUCH_X];
	}

	public float getTouchPointY(int i) {
		return touchPoints[i][TOUCH_Y];
	}

	public void setTouchAction(int touchAction) {
		this.touchAction = touchAction;
	}
	
	
}
