/*
 * Background loop that reads 64-byte input reports from the shared UsbConnector connection and
 * passes each changed report to DeviceTypeResolver inside a DeviceState. The owner's deviceType
 * picks the path. Type 5 reads one endpoint and routes each report by its first byte to a primary
 * or secondary pad state. Every other nonzero type feeds the primary state, and type 3 also reads
 * a second endpoint into the secondary state. Changes are found by comparing each report with the
 * last one kept in static UsbConnector buffers. The loop pauses after each pass and repeats until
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

final class UsbInputPoller implements Runnable {
    /**
     * Created on the first type 3 pass and bound to inEndpoint2, then reused on later passes.
     */
    UsbRequest secondaryRequest;

    UsbRequest request;

    /**
     * Receives reports from the second endpoint on type 3 devices.
     */
    ByteBuffer outBuffer;

    /**
     * Pad state for type 5 reports whose first byte is 2, or for second-endpoint reports on type
     * 3.
     */
    DeviceState secondaryState;

    final UsbConnector owner;

    DeviceState primaryState;

    private final UsbDevice device;

    ByteBuffer inBuffer;

    /**
     * Binds the primary request to UsbConnector.connection and inEndpoint at construction, so both
     * must be set before a poller is created.
     */
    UsbInputPoller(UsbConnector owner, UsbDevice device) {
        this.owner = owner;
        this.device = device;
        this.inBuffer = ByteBuffer.allocate(64);
        this.outBuffer = ByteBuffer.allocate(64);
        this.request = new UsbRequest();
        request.initialize(UsbConnector.connection, UsbConnector.inEndpoint);
        initPrimaryState();
    }

    /**
     * Fills the primary state from ControllerService.pendingName and the device's vendor and
     * product ids. An existing state object is reused, but it always gets a fresh packet labelled
     * for the USB session.
     */
    private void initPrimaryState() {
        if (primaryState == null) {
            primaryState = new DeviceState();
        }
        primaryState.address = ControllerService.pendingName;
        primaryState.deviceName = ControllerService.pendingName;
        primaryState.profileId = device.getVendorId();
        primaryState.versionCode = device.getProductId();

        DataPacket packet = new DataPacket();
        packet.label = "USB";
        packet.connectionName = "usb_session";
        primaryState.packet = packet;
    }

    /**
     * Hands the current UsbConnector.sendKey report to the resolver as the primary pad's packet. A
     * negative length clears touchOverride, and any other length sets it.
     */
    final void applyInput(int length) {
        if (length < 0) {
            ControllerService.touchOverride = false;
        } else {
            ControllerService.touchOverride = true;
        }
        if (primaryState == null) {
            initPrimaryState();
        }

        // The packet holds the sendKey array itself, not a copy, so a later read into that array
        // changes what the packet sees.
        primaryState.packet.rawData = UsbConnector.sendKey;
        primaryState.packet.length = length;

        // Byte 6 is checked before byte 1, so a report with 127 in both sets only the first flag.
        // A byte 1 of 127 or 123 sets the two paired USB flags to opposite values.
        if (UsbConnector.sendKey[6] == 127) {
            DeviceTypeResolver.saitekEnabled = true;
        } else if (UsbConnector.sendKey[1] == 127) {
            DeviceTypeResolver.saitek2Enabled = true;
            DeviceTypeResolver.betopsyUsbEnabled = true;
            DeviceTypeResolver.betopYnUsbEnabled = false;
        } else if (UsbConnector.sendKey[1] == 123) {
            DeviceTypeResolver.betopsyUsbEnabled = false;
            DeviceTypeResolver.betopYnUsbEnabled = true;
        }
        DeviceTypeResolver.handlePacket(primaryState);
    }

    /**
     * Same setup as the primary state, but with "2" appended to the address and name so the second
     * pad has its own address; pendingName "pad" gives "pad2".
     */
    private void initSecondaryState() {
        if (secondaryState == null) {
            secondaryState = new DeviceState();
        }
        secondaryState.address = (ControllerService.pendingName + "2");
        secondaryState.deviceName = (ControllerService.pendingName + "2");
        secondaryState.profileId = device.getVendorId();
        secondaryState.versionCode = device.getProductId();
        DataPacket packet = new DataPacket();
        packet.label = "USB";
        packet.connectionName = "usb_session";
        secondaryState.packet = packet;
    }

    @Override
    public final void run() {
        do {
            int type = owner.deviceType;
            // Type 5 devices report two pads on one endpoint, told apart by the first byte
            if (owner.deviceType == 5) {
                // requestWait blocks until some request on the connection completes, and the
                // report is used only if the completed request is this one.
                if(request.queue(inBuffer, 64)){
                    if (UsbConnector.connection.requestWait() == request) {
                        // sendKey aliases inBuffer's backing array, so the next read into inBuffer
                        // overwrites it.
                        UsbConnector.sendKey = inBuffer.array();
                        String hex1 = DeviceUtils.toHexString(
                                UsbConnector.readBuffer, 64);
                        String hex2 = DeviceUtils.toHexString(
                                UsbConnector.sendKey, 64);
                        // Only forward reports that differ from the previous one
                        if (!hex1.equals(hex2)) {
                            // A copy is stored because sendKey shares its array with inBuffer.
                            // Keeping the reference instead would make every later report compare
                            // equal to the last one.
                            UsbConnector.readBuffer = Arrays.copyOf(
                                    UsbConnector.sendKey, 64);
                            // A first byte of 1 goes to the primary pad through applyInput. A
                            // first byte of 2 gets the same flag handling inline against the
                            // secondary state. Any other first byte is dropped, but the report is
                            // still stored as the last one seen.
                            if (UsbConnector.sendKey[0] == 1){
                                applyInput(64);
                            }
                            if (UsbConnector.sendKey[0] == 2) {
                                ControllerService.touchOverride = true;
                                if (secondaryState == null) {
                                    initSecondaryState();
                                }
                                secondaryState.packet.rawData = UsbConnector.sendKey;
                                secondaryState.packet.length = 64;
                                if (UsbConnector.sendKey[6] == 127) {
                                    DeviceTypeResolver.saitekEnabled = true;
                                } else if (UsbConnector.sendKey[1] == 127) {
                                    DeviceTypeResolver.saitek2Enabled = true;
                                    DeviceTypeResolver.betopsyUsbEnabled = true;
                                    DeviceTypeResolver.betopYnUsbEnabled = false;
                                } else if (UsbConnector.sendKey[1] == 123){
                                    DeviceTypeResolver.betopsyUsbEnabled = false;
                                    DeviceTypeResolver.betopYnUsbEnabled = true;
                                }
                                DeviceTypeResolver.handlePacket(secondaryState);
                            }
                        }
                    }
                }
            }
            // Every nonzero type except 5 reads the primary endpoint here, type 3 included, and
            // each changed report goes wholly to the primary pad.
            if ((this.owner.deviceType != 0) && (this.owner.deviceType != 5)) {
                if (request.queue(inBuffer, 64)) {
                    if (UsbConnector.connection.requestWait() == request) {
                        UsbConnector.sendKey = inBuffer.array();
                        String hex1 = DeviceUtils.toHexString(UsbConnector.readBuffer, 64);
                        String hex2 = DeviceUtils.toHexString(UsbConnector.sendKey, 64);
                        if (!hex1.equals(hex2)) {
                            UsbConnector.readBuffer = Arrays.copyOf(UsbConnector.sendKey, 64);
                            applyInput(64);
                        }
                    }
                }
            }
            // Type 3 devices have a second input endpoint for the second pad
            if (this.owner.deviceType == 3) {
                if (this.secondaryRequest == null) {
                    this.secondaryRequest = new UsbRequest();
                    this.secondaryRequest.initialize(UsbConnector.connection, UsbConnector.inEndpoint2);
                }
                // Runs on every pass, so the secondary state's packet is replaced before each read
                // on the second endpoint.
                initSecondaryState();
                if (this.secondaryRequest.queue(this.outBuffer, 64)) {
                    if (UsbConnector.connection.requestWait() == this.secondaryRequest) {
                        // recvKey and writeBuffer do for the second endpoint what sendKey and
                        // readBuffer do for the first, including the copy that keeps the last
                        // report.
                        UsbConnector.recvKey = this.outBuffer.array();

                        String string1 = DeviceUtils.toHexString(UsbConnector.writeBuffer, 64);
                        String string2 = DeviceUtils.toHexString(UsbConnector.recvKey, 64);
                        if (!string1.equals(string2)) {
                            UsbConnector.writeBuffer = Arrays.copyOf(UsbConnector.recvKey, 64);
                            ControllerService.touchOverride = true;
                            if (this.secondaryState == null) {
                                initSecondaryState();
                            }
                            this.secondaryState.packet.rawData = UsbConnector.recvKey;
                            this.secondaryState.packet.length = 64;
                            if (UsbConnector.recvKey[6] == 127) {
                                DeviceTypeResolver.saitekEnabled = true;
                            } else if (UsbConnector.recvKey[1] == 127) {
                                DeviceTypeResolver.saitek2Enabled = true;
                                DeviceTypeResolver.betopsyUsbEnabled = true;
                                DeviceTypeResolver.betopYnUsbEnabled = false;
                            } else if (UsbConnector.recvKey[1] == 123){
                                DeviceTypeResolver.betopsyUsbEnabled = false;
                                DeviceTypeResolver.betopYnUsbEnabled = true;
                            }
                            DeviceTypeResolver.handlePacket(this.secondaryState);
                        }
                    }
                }
            }
            // Pauses between passes. Because this is a do-while, the body runs once even if
            // closing is already set.
            UsbConnector.pause();
        } while (!UsbConnector.closing);
    }

    /**
     * Stopping a poller stops them all: they share UsbConnector.closing.
     */
    final void setRunning(boolean running) {
        // setRunning(false) ends the loop once its current pass finishes.
        UsbConnector.closing = !running;
    }
}
