/*
 * Timer task with the same USB check as UsbConnectCheckTask plus a condition that the isPs3 entry
 * in settingsCopy is false, which is also the result when it is missing. When the check passes it
 * clears UsbConnector.ready before starting the device manager.
 */
package com.jalromex.api.mpd;

import com.jalromex.deviceconnector.UsbConnector;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.HandleSettings;

import java.util.TimerTask;

final class UsbDisconnectCheckTask extends TimerTask
{
  final ControllerService service;

  UsbDisconnectCheckTask(ControllerService owner) {
    service = owner;
  }
  
  @Override
  public final void run() {
    if ((!UsbConnector.attached) && (!UsbConnector.permissionRequested) && ((!UsbConnector.attached) || ((UsbConnector.attached) && (!UsbConnector.active)))  && HandleSettings.getSetting(this.service, "isConnectStyle").contains(this.service.getString(R.string.usb)) && !this.service.settingsCopy.getBoolean("isPs3", false)) {
      // The only action that differs from UsbConnectCheckTask: the device manager starts with
      // ready set to false.
      UsbConnector.ready = false;
      ControllerService.startDeviceManager(this.service);
    }
  }
}
