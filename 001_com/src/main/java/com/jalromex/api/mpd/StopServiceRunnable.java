/*
 * Stops the owning service when the handler runs it; DelayedStopController removes it from the
 * handler to cancel a pending stop.
 */
package com.jalromex.api.mpd;

final class StopServiceRunnable implements Runnable
{
  final DelayedStopController owner;

  StopServiceRunnable(DelayedStopController owner) {
    this.owner = owner;
  }
  
  @Override
  public final void run() {
    this.owner.service.stopSelf();
  }
}
