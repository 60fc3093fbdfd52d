/*
 * Binding callback for the chat service. On connect it stores the binder as a ChatBinder in the
 * static WifiConnectService.chatService, copies its message queues onto the owning service and
 * marks the service registered.
 */
package com.jalromex.deviceconnector;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalromex.tv.service.ChatBinder;

public final class WifiServiceConnection implements ServiceConnection
{

	final WifiConnectService service;

	public WifiServiceConnection(WifiConnectService service)
	{
		this.service = service;
	}

	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		// The cast throws ClassCastException if the bound service returns any other binder type.
		WifiConnectService.chatService = (ChatBinder) service;
		WifiServiceConnection.this.service.clientQueues = WifiConnectService.chatService.getMessageQueues();
		WifiServiceConnection.this.service.registered = true;
	}

	public final void onServiceDisconnected(ComponentName className)
	{
		// Only the bound flag is cleared. chatService and clientQueues keep their last values.
		WifiServiceConnection.this.service.registered = false;
	}
}
