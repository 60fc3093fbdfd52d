/*
 * Broadcast receiver that refreshes the owning service's client list from the chat service's
 * users, or rebinds to the chat service when no binder is held yet.
 */
package com.jalromex.deviceconnector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.tv.model.User;
import com.jalromex.tv.service.WifiChatService;
import com.global.AppShareApplication;

import java.util.Map;

final class WifiUserListReceiver extends BroadcastReceiver
{

	final WifiConnectService service;

	WifiUserListReceiver(WifiConnectService service)
	{
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if (WifiConnectService.chatService != null)
		{
			// The list is cleared and refilled in the map's iteration order, so users no longer in
			// the map drop out of it.
			service.clientList.clear();
			for (Map.Entry<String, User> entry : ((Map<String, User>) WifiConnectService.chatService.getUsers()).entrySet())
			{
				service.clientList.add(entry.getValue());
			}
		}
		else
		{
			// Not bound yet: rebind to the chat service
			AppShareApplication.instance.unbindService(service.chatConnection);
			// registered stays false until the new connection reports back, and this broadcast
			// leaves the list unchanged.
			service.registered = false;
			Intent chatIntent = new Intent(AppShareApplication.instance, WifiChatService.class);
			service.chatConnection = new WifiServiceConnection(service);
			AppShareApplication.instance.bindService(chatIntent, service.chatConnection, Context.BIND_AUTO_CREATE);
		}
	}
}
