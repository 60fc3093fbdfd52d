/*
 * Each timer tick posts a ProgressTickRunnable to UpdateManager.handler, so the progress text is
 * changed on that handler's thread rather than the timer's.
 */
package com.evsanix.netprovider;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
  final ConfirmClickListener owner;

  ProgressTimerTask(ConfirmClickListener paramConfirmClickListener)
  {
    this.owner = paramConfirmClickListener;
  }

  public final void run()
  {
    UpdateManager.handler.post(new ProgressTickRunnable(this));
  }
}
