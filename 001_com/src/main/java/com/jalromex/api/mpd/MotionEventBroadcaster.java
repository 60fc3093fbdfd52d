/*
 * Wraps one motion event, timestamped at construction, and when run sends it to every non-null
 * listener in the key list and then in the motion list. Each list is locked only while its
 * broadcast is open.
 */
package com.jalromex.api.mpd;

import android.os.SystemClock;

import com.bda.controller.MotionEvent;
import com.bda.controller.IControllerListener;

final class MotionEventBroadcaster implements Runnable
{
  final ControllerService service;
  final MotionEvent event;

  public MotionEventBroadcaster(ControllerService owner,int playerOrder, int[] hIntArray1, float[] fArray, int[] hIntArray2, float[] fArray2)
  {
    this.service = owner;
    this.event = new MotionEvent(SystemClock.uptimeMillis(), playerOrder, hIntArray1, fArray, hIntArray2, fArray2);
  }

  @Override
  public final void run()
  {
    synchronized (this.service.keyCallbacks)
    {
      int i = this.service.keyCallbacks.beginBroadcast();
      while (i > 0)
      {
        try
        {
          IControllerListener localK = (IControllerListener)this.service.keyCallbacks.getBroadcastItem(--i);
          // Null entries are skipped; the index was already decremented, so the loop still moves
          // down and ends.
          if (localK == null)
            continue;
          // A listener that throws is skipped without any output, unlike in KeyEventBroadcaster,
          // which prints the trace.
          localK.onMotionEvent(this.event);
        }
        catch (Exception localException1)
        {
        }
      }
      this.service.keyCallbacks.finishBroadcast();
    }
    synchronized (this.service.motionCallbacks)
    {
      int j = this.service.motionCallbacks.beginBroadcast();
      while (j > 0)
      {
        try
        {
          IControllerListener localK = (IControllerListener)this.service.motionCallbacks.getBroadcastItem(--j);
          if (localK == null)
            continue;
          localK.onMotionEvent(this.event);
        }
        catch (Exception localException2)
        {
        }
      }
      this.service.motionCallbacks.finishBroadcast();
    }
  }
}
