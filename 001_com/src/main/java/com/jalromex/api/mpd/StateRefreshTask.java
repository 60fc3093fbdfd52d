/*
 * Timer task that sends out connection state events based on the broadcaster's controller count.
 */
package com.jalromex.api.mpd;

import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.deviceconnector.UsbConnector;

import java.util.TimerTask;

final class StateRefreshTask extends TimerTask
{
  final ControllerService service;

  StateRefreshTask(ControllerService owner) {
    service = owner;
  }
  
  @Override
  public final void run() {
    // With no controller counted, keys are reset, states 1 and 4 go to 0, state 2 goes to 1, and
    // the USB attached flag is cleared; otherwise states 1 and 3 go to 1 and state 2 goes to 0.
    if (ControllerBroadcaster.getCount() == 0) {
      this.service.resetAllKeys();
      this.service.postStateEvent(1, 1, 0);
      this.service.postStateEvent(1, 2, 1);
      this.service.postStateEvent(1, 4, 0);
      UsbConnector.attached = false;
    } else {
      this.service.postStateEvent(1, 1, 1);
      this.service.postStateEvent(1, 2, 0);
      this.service.postStateEvent(1, 3, 1);
    }
  }
}
