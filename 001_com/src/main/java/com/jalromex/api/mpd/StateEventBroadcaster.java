/*
 * Holds one state event, timestamped at construction, and when run delivers it to every listener
 * in the state list while holding that list's lock.
 */
package com.jalromex.api.mpd;

import android.os.RemoteException;
import android.os.SystemClock;

import com.bda.controller.StateEvent;
import com.bda.controller.IControllerListener;

final class StateEventBroadcaster implements Runnable
{
  final ControllerService service;
  final StateEvent event;

  public StateEventBroadcaster(ControllerService owner,int playerOrder, int i, int connectRequested)
  {
    this.service = owner;
    this.event = new StateEvent(SystemClock.uptimeMillis(), playerOrder, i, connectRequested);
  }

  @Override
  public final void run()
  {
    synchronized (this.service.stateCallbacks)
    {
      int i = this.service.stateCallbacks.beginBroadcast();
      while (i > 0) {
        try {
          IControllerListener localK = (IControllerListener)this.service.stateCallbacks.getBroadcastItem(--i);
          // A RemoteException from one listener is dropped so the rest still get the event; other
          // exceptions are not caught here.
          localK.onStateEvent(this.event);
        } catch (RemoteException localRemoteException) {
        }
      }

      this.service.stateCallbacks.finishBroadcast();
    }
  }
}
