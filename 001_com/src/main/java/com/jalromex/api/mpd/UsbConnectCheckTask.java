/*
 * Timer task that marks UsbConnector ready and starts the device manager when no USB device is
 * attached, no permission request is pending, and the isConnectStyle setting contains the app's
 * USB label string. Attached and permissionRequested are cleared by ConnectionStateReceiver on a
 * detach, which lets this check pass again.
 */
package com.jalromex.api.mpd;

import com.jalromex.deviceconnector.UsbConnector;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.HandleSettings;

import java.util.TimerTask;

final class UsbConnectCheckTask extends TimerTask
{
  final ControllerService service;

  UsbConnectCheckTask(ControllerService owner) {
    service = owner;
  }
  
  @Override
  public final void run() {
    if ((!UsbConnector.attached) && (!UsbConnector.permissionRequested) && ((!UsbConnector.attached) || ((UsbConnector.attached) && (!UsbConnector.active)))  && HandleSettings.getSetting(this.service, "isConnectStyle").contains(this.service.getString(R.string.usb))) {
      UsbConnector.ready = true;
      ControllerService.startDeviceManager(this.service);
    }
  }
}
