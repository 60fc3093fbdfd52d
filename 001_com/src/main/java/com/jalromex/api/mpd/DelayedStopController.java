/*
 * Holds the runnable that stops the service and lets callers cancel a pending stop on the service
 * handler, counting each cancel.
 */
package com.jalromex.api.mpd;

final class DelayedStopController
{
  int count = 0;
  final StopServiceRunnable stopper = new StopServiceRunnable(this);
  final ControllerService service;

  public DelayedStopController(ControllerService owner) {
    service = owner;
  }
  
  public final void cancelScheduledStop() {
    this.count += 1;
    service.handler.removeCallbacks(stopper);
  }
}
