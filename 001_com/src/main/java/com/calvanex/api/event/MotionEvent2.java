/*
 * Carries one motion sample: an event type, a pointer id, an array of coordinates and a timestamp.
 */
package com.calvanex.api.event;

public final class MotionEvent2
{
  private int type;
  private int pointerId;
  private float[] coords;
  private long timestamp;

  public MotionEvent2(int paramInt1, int paramInt2, float[] paramArrayOfFloat, long paramLong)
  {
    this.type = paramInt1;
    this.pointerId = paramInt2;
    this.coords = paramArrayOfFloat;
    this.timestamp = paramLong;
  }

  public final int getType()
  {
    return this.type;
  }

  public final int getPointerId()
  {
    return this.pointerId;
  }

  /**
   * Returns the stored array itself, not a copy; KeyStateTracker reads indexes 0 to 2 of it.
   */
  public final float[] getCoords()
  {
    return this.coords;
  }

  public final long getTimestamp()
  {
    return this.timestamp;
  }
}
