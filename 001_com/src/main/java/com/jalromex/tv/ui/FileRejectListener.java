/*
 * Declines an offered file: closes the offer popup, marks the transfer with allow "0", and sends
 * it back to the peer as a type-9 chat message.
 */
package com.jalromex.tv.ui;

import android.view.View;

import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.SharedFile;
import com.global.AppShareApplication;

final class FileRejectListener implements View.OnClickListener
{
	final DeviceP2PChatActivity activity;
    private final SharedFile transfer;
    FileRejectListener(DeviceP2PChatActivity p2pchatactivity, SharedFile sharedfile)
    {
        super();
        activity = p2pchatactivity;
        transfer = sharedfile;
    }

    public final void onClick(View view)
    {
        if (activity.popupWindow != null)
            activity.popupWindow.dismiss();
        // Unlike FileAcceptListener, nothing is added to the local message list, so no file row
        // appears.
        transfer.setAllow("0");
        ChatMessage message = AppShareApplication.instance.createMessage(transfer.toString(), 9);
        DeviceP2PChatActivity.sendChatMessage(activity, message);
    }
}
