/*
 * Receives the chat service binder when a bind completes and routes it to whichever screen created
 * this connection; the constructor used leaves exactly one of activity and main non-null.
 */
package com.jalromex.tv.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalromex.tv.model.User;
import com.jalromex.tv.service.ChatBinder;
import com.global.AppShareApplication;

import java.util.Queue;

/**
 * Binds a screen to the chat service: Main2 keeps the binder, and the chat screen resolves the
 * peer for remoteIp and reads what the peer has already sent.
 */
public final class ChatServiceConnection implements ServiceConnection
{
	final DeviceP2PChatActivity activity;
	final Main2 main;

    public ChatServiceConnection(DeviceP2PChatActivity p2pchatactivity)
    {
        super();
        activity = p2pchatactivity;
        main = null;
    }

    public ChatServiceConnection(Main2 main2)
    {
        super();
        activity = null;
        main = main2;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The Main2 path stores the binder in a static field and sets serviceBound, skipping all
        // peer setup below.
        if(main != null)
        {
            Main2.chatService = (ChatBinder)ibinder;
            main.serviceBound = true;
            return;
        }
        activity.chatConnection = (ChatBinder)ibinder;
        // When remoteIp equals this device's own IP, the peer is this device itself, so a User is
        // built from the application's own device code, name and IP instead of a lookup.
        if(AppShareApplication.instance.getIp().equals(activity.remoteIp))
        {
        	activity.remoteUser =new User();
        	activity.remoteUser.setDeviceCode(AppShareApplication.instance.getDeviceCode());
        	activity.remoteUser.setUserName(AppShareApplication.instance.getUserName());
        	activity.remoteUser.setIp(activity.remoteIp);
        }
        else
        {
        	// Otherwise the peer is looked up by IP in the service's user map.
        	activity.remoteUser = (User)activity.chatConnection.getUsers().get(activity.remoteIp);
        }
        // Messages the service queued for this IP before the screen bound are replayed through
        // processMessageQueue; with no queue for the IP nothing is replayed.
        Queue queue = (Queue)activity.chatConnection.getMessageQueues().get(activity.remoteIp);
        if(queue != null)
        	DeviceP2PChatActivity.processMessageQueue(activity, queue);
    }

    /**
     * Nothing is cleared on disconnect, so the stored binder and fields stay as they were set.
     */
    public final void onServiceDisconnected(ComponentName componentname)
    {
    }
}
