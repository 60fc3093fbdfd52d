package com.calvanex.api;

import java.util.HashMap;

/**
 * Gets the result of a match: device id (Integer) to PadMapper.
 */
public interface MapResultListener
{
  public void onResult(HashMap paramHashMap);
}
