/*
 * Handler that, for a message whose what is 222, hides the owning service's progress dialog when
 * it exists and is showing. It ignores other messages and prints any exception.
 */
package com.jalromex.deviceconnector;

import android.os.Handler;
import android.os.Message;

final class DismissProgressHandler extends Handler
{

	final WifiConnectService service;

	DismissProgressHandler(WifiConnectService service)
	{
		this.service = service;
	}

	public final void handleMessage(Message msg)
	{
		try
		{
			if (msg.what == 222)
			{
				if (service.progressDialog != null && service.progressDialog.isShowing())
				{
					service.progressDialog.dismiss();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
