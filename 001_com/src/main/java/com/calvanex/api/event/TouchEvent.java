/*
 * Carries one key or button event: a key code, an input id stored as x, a state and a timestamp,
 * where KeyStateTracker compares x with a binding's input id and the state with its expected
 * state.
 */
package com.calvanex.api.event;

public final class TouchEvent
{
  private int keyCode;
  private int x;
  private int state;
  private long timestamp;

  public TouchEvent(int paramInt1, int paramInt2, int paramInt3, long paramLong)
  {
    this.keyCode = paramInt1;
    this.x = paramInt2;
    this.state = paramInt3;
    this.timestamp = paramLong;
  }

  public final int getKeyCode()
  {
    return this.keyCode;
  }

  public final void setTimestamp(long paramLong)
  {
    this.timestamp = paramLong;
  }

  public final long getTimestamp()
  {
    return this.timestamp;
  }

  public final int getX()
  {
    return this.x;
  }

  /**
   * Overwrites whatever state the event was built with by 1.
   */
  public final void markConsumed()
  {
    this.state = 1;
  }

  public final int getState()
  {
    return this.state;
  }
}
