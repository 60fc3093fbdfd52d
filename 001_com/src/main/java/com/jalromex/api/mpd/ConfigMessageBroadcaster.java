package com.jalromex.api.mpd;

import android.os.RemoteException;

import com.bda.controller.n;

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
    synchronized (this.service.shakeCallbacks)
    {
      int i = this.service.shakeCallbacks.beginBroadcast();
      while (i > 0) {
        try {
          n localN = (n)this.service.shakeCallbacks.getBroadcastItem(--i);
          localN.a(this.broadcastType, this.broadcastArg, this.message);
        } catch (RemoteException localRemoteException) {
        }
      }
      this.service.shakeCallbacks.finishBroadcast();
    }
  }
}
