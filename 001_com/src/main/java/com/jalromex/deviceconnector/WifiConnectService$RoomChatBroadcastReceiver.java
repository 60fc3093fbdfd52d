package com.jalromex.deviceconnector;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.jalromex.tv.model.ChatMessage;
import com.global.AppShareApplication;

import java.util.Queue;

public class WifiConnectService$RoomChatBroadcastReceiver extends
BroadcastReceiver {
	final WifiConnectService service;

	public WifiConnectService$RoomChatBroadcastReceiver(WifiConnectService service) {
this.service = service;
}

@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.jalromex.tv.room.notifydata".equals(intent
				.getAction())) {
			// With no bound chat service, nothing is read and the queue keeps its messages.
			if (WifiConnectService.chatService != null) {
				Queue localQueue = (Queue) WifiConnectService.chatService
						.getMessageQueues().get("255.255.255.255");

				if (localQueue != null) {
					for (Object obj : localQueue) {
						ChatMessage localChatMessage = (ChatMessage) obj;
						switch (localChatMessage.getType()) {
						case 4:

							String LocalIp = localChatMessage.getLocalIp();
							String UserIp = localChatMessage.getUserIp();
							localChatMessage.getDeviceCode();
							localChatMessage.getMyName();
							String msg = localChatMessage.getMsg();

							// localIp 用户的IP
							// userIp 用户要连接服务器的IP AppShareApplication.instance.getLocalIpAddress() 本服务器的IP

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

							// A request for another host is skipped, but it is still discarded
							// when the queue is cleared.
							if ((UserIp != null)) {
								if ((UserIp.equals(AppShareApplication.instance.getLocalIpAddress()))) {

									// Stores the requester's IP for sendToClient to reply to.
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

									alertDialog.getWindow().setType(
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
									alertDialog.show();
									// break exits only the switch, so later requests in the queue
									// can open dialogs too.
									break;
								}
								continue;
							}
							continue;

						// Handled exactly like type 4.
						case 14:

							String localIp = localChatMessage.getLocalIp();
							String userIp = localChatMessage.getUserIp();
							localChatMessage.getDeviceCode();
							localChatMessage.getMyName();
							String message = localChatMessage.getMsg();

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
							// Other types are skipped here but still removed by the clear below.
							continue;
						}
					}
					// Clearing after the scan means each message is acted on once, whatever its
					// type.
					localQueue.clear();
				}
			}
		}
	}
}
