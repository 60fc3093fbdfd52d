/*
 * Runnable that delivers one text notice to every monitor in the service's extraCallbacks, with
 * event code 4 and argument 0; ControllerCallback posts it to the main handler on startService and
 * disconnect.
 */
package com.jalromex.api.opd;

import android.os.RemoteException;

import com.jalromex.controller.OpdControllerMonitor;

final class MessageBroadcaster implements Runnable {
  final int  arg;
  final int  code;
  final String  message;
  final OpdControllerService  service;

  public MessageBroadcaster(OpdControllerService service, String message)
  {
    this.service = service;
    this.code = 4;
    this.arg = 0;
    this.message = message;
  }

  @Override
  public final void run()
  {
    synchronized (this.service.extraCallbacks)
    {
      // Items are walked from last to first; a RemoteException from one monitor is dropped so the
      // rest still get the notice, and finishBroadcast closes the begin call.
      int n = this.service.extraCallbacks.beginBroadcast();

      while (true)
      {
        int i = n;

        if (i <= 0)
          break;

        try
        {
          OpdControllerMonitor monitor = (OpdControllerMonitor)this.service.extraCallbacks.getBroadcastItem(i - 1);
          monitor.onMonitorEvent(this.code, this.arg, this.message);
        }
        catch (RemoteException e)
        {
        }
        n = i - 1;
      }

      this.service.extraCallbacks.finishBroadcast();

      return;
    }
  }
}
