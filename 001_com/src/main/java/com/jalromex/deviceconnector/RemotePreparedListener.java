/*
 * Dialog button listener that builds a "Remote prepared" chat message of type 4 through the
 * application instance and sends it to the client through the owning service.
 */
package com.jalromex.deviceconnector;

import android.content.DialogInterface;

import com.jalromex.tv.model.ChatMessage;
import com.global.AppShareApplication;

final class RemotePreparedListener implements DialogInterface.OnClickListener
{

	final WifiConnectService service;

	RemotePreparedListener(WifiConnectService service)
	{
		this.service = service;
	}

	public final void onClick(DialogInterface arg0, int arg1)
	{
		ChatMessage message = AppShareApplication.instance.createMessage("Remote prepared", 4);
		WifiConnectService.sendToClient(service, message);
	}
}
