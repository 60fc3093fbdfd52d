/*
 * Listens for an incoming RFCOMM connection until the owning DeviceConnector reports
 * STATE_CONNECTED. The constructor opens one listening socket, secure or insecure by flag. run
 * accepts in a loop and, under the connector's lock, either closes each new socket or hands it,
 * with a DeviceState record, to DeviceConnector.connected. cancel closes the listener, which makes
 * a blocked accept throw and ends the loop.
 */
package com.jalromex.deviceconnector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.jalromex.btcontroller.DataPacket;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;

import java.io.IOException;

final class AcceptThread extends Thread {
  private final BluetoothServerSocket serverSocket;
  private String socketType;
  final DeviceConnector manager;
  /**
   * Created on the first accepted socket and reused on later ones, so its packet stays the one
   * built at that first accept.
   */
  private DeviceState device;

  public AcceptThread(final DeviceConnector service, final boolean secure) {
	  this.manager = service;
    BluetoothServerSocket tmp = null;

    // Create a new listening server socket
    socketType = secure ? "Secure" : "Insecure";

    // With no adapter, or if opening the listener throws, serverSocket stays null and run exits on
    // its first pass without accepting anything.
    if (service.bluetoothAdapter != null) {
      try {
        if (secure) {
          tmp = service.bluetoothAdapter.listenUsingRfcommWithServiceRecord(
        		  DeviceConnector.NAME_SECURE,
            DeviceConnector.secureUuid);
        } else {
          tmp = service.bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord(
        		  DeviceConnector.NAME_INSECURE,
            DeviceConnector.insecureUuid);
        }
      } catch (IOException e) {
      }
    }
    serverSocket = tmp;
  }

  public final void cancel() {
    try {
      if (serverSocket != null)
        serverSocket.close();
    } catch (IOException e) {
    }
  }

  @Override
  public final void run() {

    setName("AcceptThread" + socketType);

    BluetoothSocket socket = null;

    while (manager.state != DeviceConnector.STATE_CONNECTED) {
      try {
        if (serverSocket == null)
          break;

        // Blocks until a peer connects; any IOException, including the one cancel causes, ends the
        // thread.
        socket = serverSocket.accept();
      } catch (IOException e) {
        break;
      }

      if (socket != null) {
        synchronized (manager) {
          switch (manager.state) {
            // With no active session, or with one already connected, the new socket is dropped.
            case DeviceConnector.STATE_NONE:
            case DeviceConnector.STATE_CONNECTED:
              try {
                socket.close();
              } catch (IOException e) {
            	  
              }
              break;
            case DeviceConnector.STATE_LISTEN:
            case DeviceConnector.STATE_CONNECTING:
              BluetoothDevice remoteDevice = socket.getRemoteDevice();
              if(device == null){
            	  device = new DeviceState();
            	  device.address = remoteDevice.getName();
            	  device.deviceName = remoteDevice.getAddress();
            	  
            	  DataPacket packet = new DataPacket();
            	  packet.label = "vulcan";
            	  packet.connectionName = "";
            	  device.packet = packet;
              }else{
            	  device.address = remoteDevice.getName();
            	  device.deviceName = remoteDevice.getAddress();
              }
              
              //设备已经连接，确保设备列表中
              ControllerBroadcaster.addState(device);
              
              // connected sets STATE_CONNECTED, so the while condition ends this thread at its
              // next check.
              manager.connected(socket, remoteDevice, socketType, device);
              break;
            default:
              break;
          }
        }
      }

    }

  }
  
  
}
