/*
 * Reacts to USB permission, USB detach and handleUSBConnection broadcasts by starting or tearing
 * down the device connection and setting the service's touch override flag. Permission and
 * handleUSBConnection both start the device manager and post connected states, but permission does
 * so only when the broadcaster has a free slot. A detach closes any open USB connection and resets
 * the service once no controller is counted.
 */
package com.jalromex.api.mpd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.deviceconnector.DeviceManager;
import com.jalromex.deviceconnector.UsbConnector;
import com.jalromex.usb.UsbActions;

final class ConnectionStateReceiver extends BroadcastReceiver
{
  final ControllerService service;

  ConnectionStateReceiver(ControllerService owner) {
    service = owner;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ((action.equals(UsbActions.ACTION_USB_PERMISSION)) && (ControllerBroadcaster.hasFreeSlot())) {
      ControllerService.touchOverride = true;
      ControllerService.startDeviceManager(this.service);
      ControllerService.postConnectedStates(this.service);
    }
    if (action.equals(UsbActions.ACTION_USB_DETACHED)) {
      // Clearing both flags lets the USB check tasks try to connect again on their next run.
      UsbConnector.permissionRequested = false;
      UsbConnector.attached = false;

      if (DeviceManager.usbConnection != null)
      {
        DeviceManager.usbConnection.disconnect();
        DeviceManager.usbConnection = null;
      }

      // Touch override is cleared and the service reset only when no other controller is still
      // counted.
      if (ControllerBroadcaster.getCount() == 0) {
        ControllerService.touchOverride = false;

        ControllerService.resetAfterDisconnect(this.service);
      }
    }
    if (action.equals("handleUSBConnection")) {
      ControllerService.touchOverride = true;
      ControllerService.startDeviceManager(this.service);
      ControllerService.postConnectedStates(this.service);
    }
  }
}
