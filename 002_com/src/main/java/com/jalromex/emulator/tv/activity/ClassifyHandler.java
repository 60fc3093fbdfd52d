/*
 * Shows a short toast on MainGameClassifyActivity when a message whose what is 2 arrives; every
 * other message is ignored.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ClassifyHandler extends Handler
{
	final MainGameClassifyActivity activity;
	String text;

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates it, so
	 * the toast is shown on that thread.
	 */
	ClassifyHandler(MainGameClassifyActivity mainActivity)
	{
		text = null;
		activity = mainActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;
		case 2:
			Toast.makeText(activity, "\u8BF7\u5148\u63D2\u5165\u5B58\u50A8\u5361\uFF0C\u7136\u540E\u91CD\u65B0\u6253\u5F00\u5E94\u7528\uFF01", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
