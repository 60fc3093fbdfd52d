package com.calvanex.api;

import java.util.ArrayList;

public interface OnDevicesDiscoveredListener
{
  public void onDevicesDiscovered(ArrayList paramArrayList);
}
