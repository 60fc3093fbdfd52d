package com.calvanex.api;

import com.calvanex.api.event.ErrorEvent;

/**
 * The error callback of CalvanexManager.setErrorCallback.
 */
public interface ErrorListener
{
  public void onError(ErrorEvent paramErrorEvent);
}
