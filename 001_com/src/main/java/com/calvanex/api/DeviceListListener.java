package com.calvanex.api;

import java.util.ArrayList;

/**
 * Gets the connected devices (MatchedDevice) each time the service reports them.
 */
public interface DeviceListListener
{
  public void onDeviceList(ArrayList paramArrayList);
}
