package com.jalromex.tv.ui;

import android.view.View;

import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.SharedFile;
import com.global.AppShareApplication;

/**
 * Declines an incoming file: replies with allow "0" and adds no row to the chat list.
 */
final class CancelSendClickListener implements View.OnClickListener
{
	final DeviceP2PChatActivity_backup activity;
    private final SharedFile transfer;
    CancelSendClickListener(DeviceP2PChatActivity_backup p2pchatactivity, SharedFile sharedfile)
    {
        super();
        activity = p2pchatactivity;
        transfer = sharedfile;
    }

    public final void onClick(View view)
    {
        if (activity.sendDialog != null)
            activity.sendDialog.dismiss();
        transfer.setAllow("0");
        ChatMessage message = AppShareApplication.localUser.createMessage(transfer.toString(), 9);
        DeviceP2PChatActivity_backup.appendMessage(activity, message);
    }
}
