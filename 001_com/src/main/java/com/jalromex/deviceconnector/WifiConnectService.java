/*
 * Runs the Wi-Fi side of the controller link. start launches and binds WifiChatService and
 * registers receivers for new users, chat notifications, heartbeats and room messages. It also
 * initialises the Controller singleton and starts the shared DiscoveryServer and RemoteConnection
 * when they are not already running. The two receiver classes read chat queues and, for a connect
 * request aimed at this device, store clientName and show an accept dialog; sendToClient then
 * replies to that client. stop unbinds and unregisters, and closes serverConnection when it is
 * set.
 */
package com.jalromex.deviceconnector;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.AdapterView;

import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.net.ChatConnection;
import com.jalromex.tv.net.DiscoveryServer;
import com.jalromex.tv.net.RemoteConnection;
import com.jalromex.tv.net.listener.SignalListener;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;
import com.global.AppShareApplication;
import com.bda.controller.Controller;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WifiConnectService implements SignalListener {
  WifiServiceConnection chatConnection;
  private WifiConnectService$RoomChatBroadcastReceiver roomChatReceiver;
  private WifiConnectService$MessageUpdateBroadcastReceiver messageReceiver;
  /**
   * Guards the unbinding and unregistering in stop; stop clears it at the end.
   */
  boolean registered;
  byte[] buffer = new byte[1024];
  Map clientQueues;
  private ChatConnection serverConnection;
  List clientList = new ArrayList();
  private WifiUserListReceiver addUserReceiver = new WifiUserListReceiver(this);

  String hostAddress = "";
  String clientName = "";
  int selectedPosition = -1;
  String selectedName;
  String selectedIp;
  
  private Handler handler = new DismissProgressHandler(this);
  private DiscoveryServer discovery;
  private AdapterView.OnItemClickListener itemClickListener = new UserSelectListener(
      this);
  public ProgressDialog progressDialog;
  /**
   * Static, so it is shared across instances and read by both receiver classes to reach the chat
   * queues.
   */
  public static ChatBinder chatService;

  public WifiConnectService() {
    messageReceiver = new WifiConnectService$MessageUpdateBroadcastReceiver(this);
  }

  /*
   * 向当前请求连接的客户端发送消息；服务未绑定时重新绑定
   */
  static void sendToClient(WifiConnectService service, ChatMessage message) {
    // Sends to clientName from the last accepted request. Any IOException, including
    // UnknownHostException for a name that cannot be resolved, is only printed, so the caller gets
    // no failure signal.
    if (chatService != null) {
      try {
        chatService.sendMessage(message, InetAddress.getByName(service.clientName));
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      AppShareApplication.instance.unbindService(service.chatConnection);
      Intent chatServiceIntent = new Intent(AppShareApplication.instance, WifiChatService.class);
      service.chatConnection = new WifiServiceConnection(service);
      AppShareApplication.instance.bindService(chatServiceIntent, service.chatConnection, Context.BIND_AUTO_CREATE);
    }
  }

  public final void start() {
    // 启动ChatService
    Intent chatServiceIntent = new Intent(AppShareApplication.instance, WifiChatService.class);
    // Started as well as bound, so the service keeps running after unbind until stop calls
    // stopService.
    AppShareApplication.instance.startService(chatServiceIntent);
    chatConnection = new WifiServiceConnection(this);
    AppShareApplication.instance.bindService(chatServiceIntent, chatConnection, Context.BIND_AUTO_CREATE);
    
    /*
     * 监听同一网络中新发现的设备
     */
    IntentFilter filter = new IntentFilter("com.jalromex.tv.adduser");
    AppShareApplication.instance.registerReceiver(addUserReceiver, filter);
    
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.jalromex.tv.notifydata");
    intentFilter.addAction("com.jalromex.tv.heartbeat");
    AppShareApplication.instance.registerReceiver(messageReceiver, intentFilter);
    
    Controller controllerManager = Controller
				.getInstance(AppShareApplication.instance);
    controllerManager.init();
      
    /*
     * 获取房间中（包括局域网中）的消息
     */
    roomChatReceiver = new WifiConnectService$RoomChatBroadcastReceiver(this);
    // A new room receiver is created on each start, so stop unregisters only the one from the
    // latest start.
    AppShareApplication.instance.registerReceiver(roomChatReceiver,
        new IntentFilter("com.jalromex.tv.room.notifydata"));
    
	discovery = DiscoveryServer.getInstance();
	if (!discovery.isRunning()) {
		try {
			// The listener is set only when this call starts the server; if the server was already
			// running, this instance is not registered as its listener.
			discovery.setSignalListener(this);
			discovery.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 接收手机手柄的按键（UDP 42834），与Main2一样打开
	 */
	RemoteConnection remote = RemoteConnection.getInstance();
	if (!remote.isRunning()) {
		try {
			remote.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
  }

  public final void stop() {
    // When registered is false, the service binding and the three receivers are left as they are.
    if (this.registered) {
      AppShareApplication.instance.unbindService(this.chatConnection);
      final Intent treeChatTestIntent = new Intent(AppShareApplication.instance, WifiChatService.class);
      AppShareApplication.instance.stopService(treeChatTestIntent);
      AppShareApplication.instance.unregisterReceiver(this.addUserReceiver);
      AppShareApplication.instance.unregisterReceiver(this.roomChatReceiver);
      AppShareApplication.instance.unregisterReceiver(this.messageReceiver);
    }

    if (this.serverConnection != null) {
      try {
        this.serverConnection.close();
      } catch (IOException localIOException7) {
        localIOException7.printStackTrace();
      }
    }
    this.registered = false;
  }
  
}
