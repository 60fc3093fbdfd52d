package com.calvanex.api.keymap;

import java.util.TimerTask;

/**
 * Runs a binding's delay after its input and reports its page's state then.
 */
final class ReleaseTask extends TimerTask
{
  final KeyStateTracker tracker;
  private final long eventTime;
  private final long delay;

  ReleaseTask(KeyStateTracker paramKeyStateTracker, long paramLong1, long paramLong2)
  {
    this.tracker = paramKeyStateTracker;
    this.eventTime = paramLong1;
    this.delay = paramLong2;
  }

  @Override
  public final void run()
  {
    KeyStateTracker.notifyState(this.tracker, KeyStateTracker.getState(this.tracker), this.eventTime);
  }
}
