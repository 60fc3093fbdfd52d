/*
 * Listens for key events sent from a Wi-Fi controller and hands the event to the service's static
 * handler.
 */
package com.jalromex.api.mpd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.tv.model.Opd_KeyEvent;

final class KeyEventReceiver extends BroadcastReceiver
{
  final ControllerService service;

  KeyEventReceiver(ControllerService owner) {
    service = owner;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals("keyevent_from_wificontroller")) {
    	// Read as a Serializable extra, so the sender must put it as an object of this class.
    	Opd_KeyEvent keyEvent = (Opd_KeyEvent) intent.getSerializableExtra("bit_keyevent");
          ControllerService.handleWifiKeyEvent(this.service,keyEvent);
    }
  }
}
