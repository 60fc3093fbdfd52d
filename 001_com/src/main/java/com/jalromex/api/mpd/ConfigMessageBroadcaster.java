/*
 * Posted to the service handler to pass a log message to every registered monitor through onLog,
 * with type 4 and argument 0.
 */
package com.jalromex.api.mpd;

import android.os.RemoteException;

import com.bda.controller.IControllerMonitor;

final class ConfigMessageBroadcaster implements Runnable
{
  final ControllerService service;
  final int broadcastType;
  final int broadcastArg;
  final String message;

  public ConfigMessageBroadcaster(ControllerService owner,String message)
  {
    this.service = owner;
	this.broadcastType = 4;
	this.broadcastArg = 0;
    this.message = message;
  }

  @Override
  public final void run()
  {
    // Holding the list's lock keeps register and unregister calls from the binder stub out while a
    // broadcast is open.
    synchronized (this.service.shakeCallbacks)
    {
      int i = this.service.shakeCallbacks.beginBroadcast();
      while (i > 0) {
        try {
          // Items are read from the last index down; a monitor whose remote call fails is skipped
          // so the rest still get the message.
          IControllerMonitor localN = (IControllerMonitor)this.service.shakeCallbacks.getBroadcastItem(--i);
          localN.onLog(this.broadcastType, this.broadcastArg, this.message);
        } catch (RemoteException localRemoteException) {
        }
      }
      this.service.shakeCallbacks.finishBroadcast();
    }
  }
}
