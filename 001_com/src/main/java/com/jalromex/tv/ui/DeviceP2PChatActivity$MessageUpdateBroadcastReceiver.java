/*
 * Handles the heartbeat and notifydata broadcasts that DeviceP2PChatActivity registers for. A
 * heartbeat sends a type 6 message to the activity's peer. New data drains that peer's message
 * queue through processMessageQueue. If the activity has no chat binder yet, the service is
 * rebound instead.
 */
package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.tv.service.WifiChatService;
import com.global.AppShareApplication;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Queue;

public class DeviceP2PChatActivity$MessageUpdateBroadcastReceiver extends BroadcastReceiver {
    final DeviceP2PChatActivity activity;

    public DeviceP2PChatActivity$MessageUpdateBroadcastReceiver(DeviceP2PChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null)
                && ("com.jalromex.tv.heartbeat".equals(intent.getAction()))) {
            if (this.activity.chatConnection != null) {
                try {
                    // The peer address is resolved from remoteIp on every heartbeat; a lookup
                    // failure is only printed, so that beat is skipped.
                    this.activity.chatConnection.sendMessage(AppShareApplication.instance.createMessage("", 6), InetAddress
                            .getByName(this.activity.remoteIp));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        } else if ("com.jalromex.tv.notifydata".equals(intent.getAction())) {
            if (this.activity.chatConnection != null) {
                // Queues are kept per sender IP, so only this activity's peer queue is drained.
                Queue queue = (Queue) this.activity.chatConnection.getMessageQueues()
                        .get(this.activity.remoteIp);
                if (queue != null) {
                    DeviceP2PChatActivity.processMessageQueue(this.activity, queue);
                }
            } else {
                // No binder: the old binding is dropped and a fresh ChatServiceConnection bound;
                // queued data waits for a later notifydata.
                this.activity.unbindService(this.activity.chatServiceConnection);
                Intent connIntent = new Intent(this.activity,
                        WifiChatService.class);
                this.activity.chatServiceConnection = new ChatServiceConnection(
                        this.activity);
                this.activity.bindService(connIntent,
                        this.activity.chatServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }
}
