/*
 * Background loop on a second USB connection that reads one report per pass from
 * spareReadEndpoint. When a report differs from the last one, it is passed to DeviceTypeResolver
 * as a single pad's DeviceState. The owner's deviceType sets the report length, and the static
 * UsbConnector.tempBuffer and cmdBuffer track changes. Like UsbInputPoller, it stops once
 * UsbConnector.closing is set.
 */
package com.jalromex.deviceconnector;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbRequest;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.btcontroller.DataPacket;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.devicetype.DeviceTypeResolver;
import com.global.util.DeviceUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

final class UsbReportPoller implements Runnable {
    UsbRequest request;

    ByteBuffer buffer;

    DeviceState state;

    UsbConnector owner;

    private UsbDevice device;

    /**
     * Binds the request to UsbConnector.spareConnection and spareReadEndpoint, which must be set
     * before construction.
     */
    UsbReportPoller(UsbConnector owner, UsbDevice device) { this.owner = owner; this.device = device; this.buffer = ByteBuffer.allocate(64); this.request = new UsbRequest(); this.request.initialize(UsbConnector.spareConnection, UsbConnector.spareReadEndpoint);
    }

    /**
     * Builds the state once on first use from pendingName and the device ids, then points its
     * packet at tempBuffer with the given length. Here a byte 1 of 127 or 123 sets its flag and
     * leaves the paired flag as it was.
     */
    final void applyInput(int length) {
    if (length < 0)
        ControllerService.touchOverride = false;
    else {
        ControllerService.touchOverride = true;
    }
    if (state == null) {
        if (state == null) {
            this.state = new DeviceState();
        }
        this.state.address = ControllerService.pendingName;
        this.state.deviceName = ControllerService.pendingName;
        this.state.profileId = this.device.getVendorId();
        this.state.versionCode = (this.device.getProductId());

        DataPacket packet = new DataPacket();
        packet.label = "USB";
        packet.connectionName = "usb_session";

        this.state.packet = packet;
    }

    this.state.packet.rawData = UsbConnector.tempBuffer;
    this.state.packet.length = length;

    if (UsbConnector.tempBuffer[6] == 127) {
        DeviceTypeResolver.saitekEnabled = true;
    } else if (UsbConnector.tempBuffer[1] == 127) {
        DeviceTypeResolver.saitek2Enabled = true;
        DeviceTypeResolver.betopsyUsbEnabled = true;
    }else if (UsbConnector.tempBuffer[1] == 123) {
        DeviceTypeResolver.betopYnUsbEnabled = true;
    }
    DeviceTypeResolver.handlePacket(this.state);
  }

  public final void run()
  {
    do
    {
      // Report length depends on the detected device type
      int length = 0;
      // For example, type 3 reads 9 bytes and type 1 reads 50; any type outside 1 to 8 leaves
      // length at 0.
      switch (this.owner.deviceType)
      {
      case 1:
        length = 50;
        break;
      case 2:
        length = 8;
        break;
      case 3:
        length = 9;
        break;
      case 4:
        length = 30;
        break;
      case 5:
        length = 8;
        break;
      case 6:
        length = 15;
        break;
      case 7:
        length = 20;
        break;
      case 8:
        length = 8;
    }

    if (this.owner.deviceType != 0) {
      if (this.request.queue(this.buffer, length)) {
        if (UsbConnector.spareConnection.requestWait() == this.request) {
          // tempBuffer shares buffer's backing array, which is why cmdBuffer keeps a copy instead
          // of a reference.
          UsbConnector.tempBuffer = this.buffer.array();
          // Only the first length bytes are compared and kept, so for type 2 cmdBuffer becomes an
          // 8-byte copy.
          String str1 = DeviceUtils.toHexString(UsbConnector.cmdBuffer, length);
          String str2 = DeviceUtils.toHexString(UsbConnector.tempBuffer, length);
          if (!str1.equals(str2)) {
            UsbConnector.cmdBuffer = Arrays.copyOf(UsbConnector.tempBuffer, length);
            applyInput(length);
          }
        }
      }
    }
    UsbConnector.pause();
  }while (!UsbConnector.closing);
  }

    /**
     * Stopping a poller stops them all: they share UsbConnector.closing.
     */
    final void setRunning(boolean running) {
        UsbConnector.closing = !running;
    }
}
