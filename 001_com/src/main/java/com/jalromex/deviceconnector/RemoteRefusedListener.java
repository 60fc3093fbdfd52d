/*
 * Dialog button listener that builds a "Remote refused" chat message of type 4 through the
 * application instance and sends it to the client through the owning service.
 */
package com.jalromex.deviceconnector;

import android.content.DialogInterface;

import com.jalromex.tv.model.ChatMessage;
import com.global.AppShareApplication;

final class RemoteRefusedListener implements DialogInterface.OnClickListener
{

	final WifiConnectService service;

	RemoteRefusedListener(WifiConnectService service)
	{
		this.service = service;
	}

	public final void onClick(DialogInterface arg0, int arg1)
	{
		ChatMessage message = AppShareApplication.instance.createMessage("Remote refused", 4);
		WifiConnectService.sendToClient(service, message);
	}

}
