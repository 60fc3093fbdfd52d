package com.calvanex.api.keymap;

/**
 * Told a page's state ("state_wait" or "state_done") with the event time that caused it.
 */
public interface KeyStateListener
{
  public void onStateChanged(String paramString, long paramLong);
}
