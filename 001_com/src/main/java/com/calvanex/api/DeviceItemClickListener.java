package com.calvanex.api;

import com.calvanex.api.event.ErrorEvent;

/**
 * The error callback of CalvanexManager.setErrorCallback.
 */
public interface DeviceItemClickListener
{
  public void onError(ErrorEvent paramErrorEvent);
}
