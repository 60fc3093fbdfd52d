package com.evsanix.netprovider;

public abstract interface LocationCallback
{
  public abstract void onLocation(String[] paramArrayOfString);
}
