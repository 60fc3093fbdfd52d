/*
 * Holds one input device's id, name, model, product id and timestamp, all fixed at construction;
 * only the slot can change later, through setSlot, and it stays 0 until then.
 */
package com.calvanex.api.event;

public final class DeviceInfo
{
  private int deviceId;
  private int productId;
  private String name;
  private int slot;
  private String model;
  private long timestamp;

  public DeviceInfo(int paramInt1, String paramString1, String paramString2, int paramInt2, long paramLong)
  {
    this.deviceId = paramInt1;
    this.name = paramString1;
    this.model = paramString2;
    this.productId = paramInt2;
    this.timestamp = paramLong;
  }

  public final int getDeviceId()
  {
    return this.deviceId;
  }

  public final void setSlot(int paramInt)
  {
    this.slot = paramInt;
  }

  public final int getProductId()
  {
    return this.productId;
  }

  public final long getTimestamp()
  {
    return this.timestamp;
  }
}
