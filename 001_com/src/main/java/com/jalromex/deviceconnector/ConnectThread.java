/*
 * Makes an outgoing connection to one Bluetooth device on its own thread and, on success, hands
 * the socket to DeviceConnector.connected. run picks the method by device: a WiiRemoteConnector
 * for names containing "Nintendo", and a pair of L2CAP sockets when the packet label is
 * "hidkeyboard". Otherwise it uses RFCOMM, through connectOnce (service-record UUID) or
 * connectSocket (channel scan), chosen by stand and floor mode flags read from settings. The
 * static connecting flag and connectingDevices set on DeviceConnector are shared between
 * ConnectThreads so that a second attempt at an address already in progress is skipped. Both are
 * cleared again when the attempt ends.
 */
package com.jalromex.deviceconnector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.deviceconnector.bluetooth.DeviceConnectorBridge;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.global.util.DeviceUtils;

import java.io.IOException;

final class ConnectThread extends Thread {
  private BluetoothSocket socket;
  /**
   * Control-channel socket of the HID pair; socket then holds the interrupt channel, and that is
   * the socket handed on.
   */
  protected BluetoothSocket hidControlSocket;
  private DeviceState deviceInfo;
  private String socketType;
  final private BluetoothDevice device;
  final DeviceConnector manager;
  private String hardware;
  private boolean secure;

  public ConnectThread(final DeviceConnector deviceConnectorBridge, final BluetoothDevice device,
		  final DeviceState deviceInfo) {
    hardware = "";
    manager = deviceConnectorBridge;
    this.device = device;
    socketType = "Insecure";
    this.deviceInfo = deviceInfo;
    secure = false;
    hardware = Build.HARDWARE;
  }

  /**
   * Scans RFCOMM channels 1 through 30, trying a secure socket first and then an insecure one on
   * each channel, and stops at the first that connects. A failed attempt leaves socket null so the
   * scan goes on. For example, if channel 1 fails both ways and channel 2 connects securely, the
   * loop ends with socket on channel 2. Only the insecure failure on channel 30 is rethrown to the
   * caller.
   */
  private synchronized void connectSocket(final DeviceConnectorBridge deviceConnectorBridge) throws Exception {
    for (int i = 1; i < 31; i++) {
      try {
        socket = deviceConnectorBridge.createRfcommSocket(i);
        prepareHardware();
        socket.connect();
      } catch (Exception ignored) {
        try {
          if (socket != null)
            socket.close();
        } catch (IOException closeError) {
        }
    	socket = null;

        try {
          socket = deviceConnectorBridge.createInsecureRfcommSocket(i);
          socket.connect();
        } catch (Exception e) {
          if (socket != null)
            socket.close();
          socket = null;
          if (i == 30)
            throw e;
        }
      }

      if (socket != null) {
        break;
      }
    }
  }

  private void prepareHardware() {
	  DeviceUtils.isMtkChip(hardware);
  }

  /**
   * Makes one RFCOMM attempt by service-record UUID, secure or insecure according to the secure
   * field, which the constructor sets false. On failure it clears this address from the
   * in-progress set, sets the connector to STATE_LISTEN, posts message 205 with a toast text and
   * returns false. Each failed call posts its own message.
   */
  private synchronized boolean connectOnce() throws IOException {
    boolean success = false;
    if (secure) {
      socket = device.createRfcommSocketToServiceRecord(DeviceConnector.secureUuid);
    } else {
      socket = device.createInsecureRfcommSocketToServiceRecord(DeviceConnector.insecureUuid);
    }

    try {
  	prepareHardware();
      socket.connect();
      success = true;
    } catch (IOException e) {
      DeviceConnector.connecting = false;
      DeviceConnector.connectingDevices.remove(deviceInfo.address);

      if (socket != null)
        socket.close();

      manager.setState2(1);
      Message msg = manager.handler.obtainMessage(205);
      Bundle bundle = new Bundle();
      bundle.putString("toast", "不能连接到设备");
      msg.setData(bundle);
      manager.handler.sendMessage(msg);

    }

    return success;
  }

  public final void cancel() {
    try {
      if (socket != null)
        socket.close();
    } catch (IOException e) {
    }
  }

  @Override
  public final void run() {
	  

    setName("ConnectThread" + socketType);

    if (manager.bluetoothAdapter != null) {
      if (manager.bluetoothAdapter.isDiscovering())
        manager.bluetoothAdapter.cancelDiscovery();

      // Goes on if no connect is in progress, or if one is but not for this address. A repeat
      // request for an address that is already connecting ends the thread with no action.
      if ((!DeviceConnector.connecting) || 
    		  (!DeviceConnector.connectingDevices.contains(deviceInfo.address))) {

    	  DeviceConnector.connecting = true;
    	  DeviceConnector.connectingDevices.add(deviceInfo.address);
    	  
    	  try {
	
	          final DeviceConnectorBridge deviceConnectorBridge = new DeviceConnectorBridge(device);
	          
	          //判断是否是Nintendo手柄
	          if (device.getName() != null && device.getName().contains("Nintendo")) {
	        	  
	        	  //Wii手柄得到连接
	        	  try {
	              // The helper is cached on the connector, so later Nintendo connects reuse the
	              // WiiRemoteConnector built from the first bridge.
	              if (manager.helper == null){
	            	  manager.helper = new WiiRemoteConnector(deviceConnectorBridge);
	              }
	                
	              socket = manager.helper.connect();
	              
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
	              
          } else {

        	  if ("hidkeyboard".equals(deviceInfo.packet.label)) {
	        	  
	        	  // HID 键盘手柄：先连接控制通道 17，再连接中断通道 19
	        	  
	        	  try {
	        		  
	        		  // 关闭连接，重新连接
	              	  if (hidControlSocket != null) {
	              		  try {
							hidControlSocket.close();
						} catch (Exception e) {
						} finally{
							hidControlSocket = null;
						}
	              	  }
	              	  
	              	  if (socket != null) {
	              		  try {
							socket.close();
						} catch (Exception e) {
						} finally{
							socket = null;
						}
	              	  }
	        		 
	        		 // Records whether the control channel connected securely, so the interrupt
	        		 // channel below is opened with the same security.
	        		 boolean type = true;
	        		 
            	  try {
										  
            		hidControlSocket = deviceConnectorBridge.createL2capSocket(0x11);
  					prepareHardware();
  					hidControlSocket.connect();
  					
  				} catch (Exception e) {
  					hidControlSocket = null;
  					hidControlSocket = deviceConnectorBridge.createInsecureL2capSocket(0x11);
					hidControlSocket.connect();
					
					type = false;

  				}
            	  
              	  if(hidControlSocket == null){
              		hidControlSocket = deviceConnectorBridge.createInsecureL2capSocket(0x11);
					hidControlSocket.connect();
              	  }
              	  
              	  if (type) {
					socket = deviceConnectorBridge.createL2capSocket(0x13);
				} else {
					socket = deviceConnectorBridge.createInsecureL2capSocket(0x13);
				}
            	  
            	  socket.connect();
            	  			
				} catch (Exception e) {
					// Any HID failure closes both sockets, sets STATE_LISTEN, posts message 205
					// and rethrows, so the outer catch then ends the thread.
					try {
						if (hidControlSocket != null)
							hidControlSocket.close();
					} catch (Exception e3) {
					}
					hidControlSocket = null;
					try {
						if (socket != null){
		                    DeviceConnector.connecting = false;
		                    DeviceConnector.connectingDevices.remove(deviceInfo.address);
		                    socket.close();
		                    socket = null;
		                  }
					} catch (Exception e2) {
						throw e2;
					}

					
			         manager.setState2(1);
			         Message msg = manager.handler.obtainMessage(205);
			         Bundle bundle = new Bundle();
			         bundle.putString("toast", "不能连接到设备");
			         msg.setData(bundle);
			         manager.handler.sendMessage(msg);
					throw e;
				}

        	  }else{
		          
		          // A setting value containing the stand string enables only stand mode, and one
		          // containing the floor string enables only floor mode. Anything else, including
		          // no setting at all, enables both.
		          String turnConnect = HandleSettings.
		        		  getSetting(manager.context, "isTurnConnect");
		          
		          if(turnConnect != null 
		        		  && turnConnect.contains(manager.context.getString(R.string.connect_model_set_stand))){
		        	  DeviceConnector.standMode = true;
		        	  DeviceConnector.floorMode = false;
		          }else if(turnConnect != null 
		        		  && turnConnect.contains(manager.context.getString(R.string.connect_model_set_floor))){
		        	  DeviceConnector.standMode = false;
		        	  DeviceConnector.floorMode = true;
		          }else{
		        	  DeviceConnector.standMode = true;
		        	  DeviceConnector.floorMode = true;
		          }
		          
		          
		
		          synchronized (manager) {
		            // In stand mode, non-MTK hardware gets up to five connectOnce attempts and MTK
		            // hardware gets one. A stand success clears floorMode, so no channel scan
		            // follows. A non-MTK failure returns unless floor mode is still on; on MTK any
		            // failure returns.
		            if (DeviceConnector.standMode) {
		              if (!DeviceUtils.isMtkChip(Build.HARDWARE)) {
		                boolean standConnected = false;
		                for (int i = 0; i < 5; i++) {
		                  if (connectOnce()) {
		                    standConnected = true;
		                    DeviceConnector.floorMode = false;
		                    break;
		                  }
		                }
		                if (!standConnected && !DeviceConnector.floorMode) {
		                  return;
		                }
		              }else{
		            	  if(!connectOnce()){
		            		  return;
		            	  }else{
		            		  DeviceConnector.floorMode = false;
		            	  }
		              }
		            }
		            
		            // Floor mode scans channels on non-MTK hardware. On MTK the IOException goes
		            // to the outer catch, which ends the thread without connecting.
		            if(DeviceConnector.floorMode){
		              if(!DeviceUtils.isMtkChip(Build.HARDWARE)
		            		  ){
		            	  connectSocket(deviceConnectorBridge);
		              } else {
		            	  throw new IOException("Floor mode is not supported on this hardware");
		              }
		            }
		          }
	          }
          
          } 
          
          } catch (Exception e) {
        	  
        	  // Any failure clears the in-progress marks and closes the socket, and nothing is
        	  // handed to connected.
        	  DeviceConnector.connecting = false;
            DeviceConnector.connectingDevices.remove(deviceInfo.address);
            
            if (socket != null){
              try {
                socket.close();
              } catch (IOException ignored) {
              }
            }
          
            return;
          }

		DeviceConnector.connecting = false;
		DeviceConnector.connectingDevices.remove(deviceInfo.address);

	    ControllerBroadcaster.addState(deviceInfo);

        // Cleared under the connector's lock, the same lock connect holds when it sets this field.
        synchronized (manager) {
          manager.connectThread = null;
        }

        // The broadcast goes out before connected starts the ConnectedThread and sets
        // STATE_CONNECTED.
        manager.connectedIntent.putExtra("address", deviceInfo == null ? "" : deviceInfo.address );
        manager.context.sendBroadcast(manager.connectedIntent);
        manager.connected(socket, device, socketType, deviceInfo);
      }
    }
  }
  
}
