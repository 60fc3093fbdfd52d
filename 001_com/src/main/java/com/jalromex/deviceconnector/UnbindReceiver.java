/*
 * Stops the owning DeviceConnector when an unbind broadcast names the device of its current
 * connection.
 */
package com.jalromex.deviceconnector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UnbindReceiver extends BroadcastReceiver {
  final DeviceConnector service;
  
  UnbindReceiver(final DeviceConnector service) {
	  this.service = service;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
	  
    // The btaddress extra is matched by substring, so an extra holding several addresses matches
    // if any of them is the connected one.
    if (intent.getAction().equals("broadcast2unbinddevice222") 
    		&& (intent != null) 
    		&& (service.connectedThread != null)
			&& intent.getStringExtra("btaddress").contains(
					service.connectedThread.deviceInfo.address)) {
    	
      service.stop();
      
    }
  }
  
}
