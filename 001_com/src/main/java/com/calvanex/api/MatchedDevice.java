package com.calvanex.api;

/**
 * One pad as the service reports it. id and deviceId are both the service's physical device id;
 * state is its connect code (20 found, 21 connecting, 22 connected, 24 lost, 25 failed). Two
 * entries are equal when their ids are, so lists built from different reports can be compared.
 */
public final class MatchedDevice
{
  public int id;
  public int deviceId;
  public int state;
  public String name;
  public String address;
  public String description;

  public MatchedDevice(int paramInt1, String paramString1, String paramString2, int paramInt2, int paramInt3, int paramInt4)
  {
    this.id = paramInt1;
    this.deviceId = paramInt1;
    this.name = paramString1;
    this.address = paramString2;
    this.state = paramInt3;
    // The device type (0 Bluetooth, 1 USB, ...) and the feature bits, for developer mode.
    this.description = "type " + paramInt2 + " features 0x" + Integer.toHexString(paramInt4);
  }

  @Override
  public final boolean equals(Object paramObject)
  {
    return (paramObject instanceof MatchedDevice) && ((MatchedDevice)paramObject).id == this.id;
  }

  @Override
  public final int hashCode()
  {
    return this.id;
  }
}
