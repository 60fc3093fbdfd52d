package com.calvanex.api.workmode;

/**
 * What CalvanexManager hands a pad's key and motion updates to: mode 1 touch, 3 cursor, 4 HID keys.
 */
public interface WorkMode
{
  public void onKeyEvent(int paramInt1, int paramInt2, int paramInt3, long paramLong);

  public void onMotionEvent(int paramInt1, int paramInt2, float[] paramArrayOfFloat, long paramLong);

  public void start();

  public void stop();

  public int getMode();
}
