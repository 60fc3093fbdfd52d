package com.jalromex.tv.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalromex.tv.model.User;
import com.jalromex.tv.service.ChatBinder;
import com.global.AppShareApplication;

import java.util.Queue;

/**
 * Binds the chat screen to the service and resolves the peer for peerIp.
 */
public final class ChatServiceConnection implements ServiceConnection
{
	final DeviceP2PChatActivity_backup activity;

    public ChatServiceConnection(DeviceP2PChatActivity_backup p2pchatactivity)
    {
        super();
        activity = p2pchatactivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.chatBinder = (ChatBinder)ibinder;
        // When the peer is this device, the peer user is built from the local user, since it is
        // not looked up in the service's user map.
        if(AppShareApplication.localUser.getIp().equals(activity.peerIp))
        {
        	activity.peerUser =new User();
        	activity.peerUser.setDeviceCode(AppShareApplication.localUser.getDeviceCode());
        	activity.peerUser.setUserName(AppShareApplication.localUser.getUserName());
        	activity.peerUser.setIp(activity.peerIp);
        }
        else
        {
        	activity.peerUser = (User)activity.chatBinder.getUsers().get(activity.peerIp);
        }
        activity.peerDeviceCode = activity.peerUser.getDeviceCode();
        // Pending message queues are keyed by the peer's IP.
        Queue queue = (Queue)activity.chatBinder.getMessageQueues().get(activity.peerUser.getIp());
       // The adapter is created and assigned before queued messages are loaded and before
       // initChatView runs.
       activity.listView.setAdapter(activity.chatAdapter= new ChatMessageAdapter(activity));
        if(queue != null)
        	activity.loadQueuedMessages(queue);
        activity.initChatView();
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
    }
}
