package com.evsanix.netprovider;

public abstract interface HttpJsonClient
{
  public abstract void onLocation(String[] paramArrayOfString);
}
