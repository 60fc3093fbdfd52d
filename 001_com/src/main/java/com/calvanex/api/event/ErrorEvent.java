package com.calvanex.api.event;

/**
 * An error of the device client: 16385 the service connection was lost, 16386 the service could not
 * be bound (not installed).
 */
public final class ErrorEvent
{
  private int code;

  public ErrorEvent(int paramInt)
  {
    this.code = paramInt;
  }

  public final int getCode()
  {
    return this.code;
  }
}
