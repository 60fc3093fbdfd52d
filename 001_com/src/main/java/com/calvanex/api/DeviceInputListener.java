package com.calvanex.api;

/**
 * The listener that TouchDispatcher hands one device's events to.
 */
public interface DeviceInputListener
{
  public void onKeyEvent(int paramInt1, int paramInt2, int paramInt3, long paramLong);

  public void onMotionEvent(int paramInt1, int paramInt2, float[] paramArrayOfFloat, long paramLong);
}
