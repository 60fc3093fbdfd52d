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
		if (WifiConnectService.chatBinder != null)
		{
			// The list is rebuilt from scratch on each broadcast, in the iteration order of the
			// binder's user map.
			service.users.clear();
			for (Map.Entry<String, User> entry : WifiConnectService.chatBinder.getUsers().entrySet())
			{
				service.users.add(entry.getValue());
			}
		}
		else
		{
			// Not bound yet: rebind to the chat service
			AppShareApplication.instance.unbindService(service.serviceConnection);
			service.bound = false;
			Intent chatIntent = new Intent(AppShareApplication.instance, WifiChatService.class);
			// A new connection object replaces the old one, so a later unbind uses the connection
			// that was just bound.
			service.serviceConnection = new WifiServiceConnection(service);
			AppShareApplication.instance.bindService(chatIntent, service.serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
}
