/*
 * Handles the notifydata broadcast by scanning every message queue of the bound chat service for
 * connect requests and replies from Wi-Fi clients. Type 4 and type 14 messages are handled the
 * same way, and each is removed from its queue. A "Remote prepared" or "Remote refused" reply
 * dismisses the service's progress dialog. A request aimed at this device's local IP records the
 * client and shows a system alert asking whether to accept. If the chat service is not bound, the
 * receiver rebinds WifiChatService instead of reading messages.
 */
package com.jalromex.deviceconnector;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.service.WifiChatService;
import com.jalromex.tv.ui.Main2;
import com.global.AppShareApplication;

import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class WifiConnectService$MessageUpdateBroadcastReceiver extends BroadcastReceiver {
	final WifiConnectService service;

	public WifiConnectService$MessageUpdateBroadcastReceiver(WifiConnectService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent paramIntent) {
		// Heartbeat broadcasts, and times when the local Main2 shares this chat service, both end
		// here with no work.
		if (paramIntent != null
				&& "com.jalromex.tv.heartbeat".equals(paramIntent.getAction())) {
			// 心跳广播无需处理
		} else if (WifiConnectService.chatService != null && WifiConnectService.chatService == Main2.chatService) {
			// 本机打开的Main2自己应答连接请求
		} else {
			if (MessageUpdateBroadcastReceiver_action.equals(paramIntent
					.getAction())) {
				if (WifiConnectService.chatService != null) {
					Queue localQueue = null;
					// Queues under every key are scanned; messages of other types are left in
					// place.
					for (Map.Entry entry : (Set<Map.Entry>) WifiConnectService.chatService
							.getMessageQueues().entrySet()) {
						localQueue = (Queue) entry.getValue();

						if (localQueue != null) {
							for (Object obj : localQueue) {
								ChatMessage localChatMessage = (ChatMessage) obj;
								switch (localChatMessage.getType()) {
								case 4:
									localQueue.remove(localChatMessage);
									String LocalIp = localChatMessage.getLocalIp();
									String UserIp = localChatMessage.getUserIp();
									localChatMessage.getDeviceCode();
									localChatMessage.getMyName();
									String msg = localChatMessage.getMsg();

									// Replies from the remote side only close the progress dialog,
									// then the scan moves to the next message.
									if (msg.equals("Remote prepared")) {
										if (service.progressDialog != null)
											service.progressDialog.dismiss();

										continue;
									}

									if (msg.equals("Remote refused")) {
										if (service.progressDialog != null
												&& service.progressDialog
														.isShowing()) {
											service.progressDialog.dismiss();
										}
										continue;
									}

									// Only a request whose target IP equals this device's address
									// opens a dialog. Other requests are dropped, since the
									// message was already removed.
									if ((UserIp != null)) {
										if ((UserIp.equals(AppShareApplication.instance.getLocalIpAddress()))) {

											// clientName becomes the requester's IP, which
											// sendToClient later uses to reply to it.
											service.clientName = LocalIp;

											AlertDialog alertDialog = new AlertDialog.Builder(
													AppShareApplication.instance
															.getApplicationContext())
													.setTitle(
															"Client:" + LocalIp
																	+ " 请求连接")
													.setMessage("确定连接？")
													.setPositiveButton(
															"确定",
															new RemotePreparedListener(
																	service))
													.setNegativeButton(
															"退出",
															new RemoteRefusedListener(
																	service))
													.create();

											// TYPE_SYSTEM_ALERT lets the dialog show from the
											// application context without an activity.
											alertDialog.getWindow().setType(
													WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
											alertDialog.show();
											// break leaves only the switch, so the scan still goes
											// on to later messages and may show more dialogs.
											break;
										}
										continue;
									}
									continue;

								// Type 14 follows exactly the same steps as type 4.
								case 14:
									localQueue.remove(localChatMessage);

									String localIp = localChatMessage.getLocalIp();
									String userIp = localChatMessage.getUserIp();
									localChatMessage.getDeviceCode();
									localChatMessage.getMyName();
									String message = localChatMessage.getMsg();
									// localIp 用户的IP
									// userIp 用户要连接服务器的IP AppShareApplication.instance.getLocalIpAddress() 本服务器的IP

									if (message.equals("Remote prepared")) {
										if (service.progressDialog != null)
											service.progressDialog.dismiss();

										continue;
									}

									if (message.equals("Remote refused")) {
										if (service.progressDialog != null
												&& service.progressDialog
														.isShowing()) {
											service.progressDialog.dismiss();
										}
										continue;
									}

									if ((userIp != null)) {
										if ((userIp.equals(AppShareApplication.instance.getLocalIpAddress()))) {

											service.clientName = localIp;

											AlertDialog alertDialog = new AlertDialog.Builder(
													AppShareApplication.instance
															.getApplicationContext())
													.setTitle(
															"Client:" + localIp
																	+ " 请求连接")
													.setMessage("确定连接？")
													.setPositiveButton(
															"确定",
															new RemotePreparedListener(
																	service))
													.setNegativeButton(
															"退出",
															new RemoteRefusedListener(
																	service))
													.create();

											alertDialog.getWindow().setType(
													WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
											alertDialog.show();
											break;
										}
										continue;
									}
									continue;

								default:
								}
							}
						}
					}
				} else {
					// With no bound chat service, the old connection is unbound and a new
					// WifiServiceConnection is bound; no message is read on this pass.
					AppShareApplication.instance.unbindService(service.chatConnection);

					Intent localIntent = new Intent(AppShareApplication.instance,
							WifiChatService.class);
					service.chatConnection = new WifiServiceConnection(service);
					AppShareApplication.instance.bindService(localIntent,
							service.chatConnection, Context.BIND_AUTO_CREATE);
				}
			}
		}
	}

	private static final String MessageUpdateBroadcastReceiver_action = "com.jalromex.tv.notifydata";
}
