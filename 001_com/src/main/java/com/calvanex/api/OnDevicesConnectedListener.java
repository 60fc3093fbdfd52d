package com.calvanex.api;

import java.util.ArrayList;

public interface OnDevicesConnectedListener
{
  public void onDevicesConnected(ArrayList paramArrayList);
}
