/*
 * Listens for the room-data broadcast. It moves the service's group queue into the group chat
 * screen, but only once the activity holds a binder.
 */
package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Queue;

public class DeviceGroupChatActivity$RoomChatBroadcastReceiver extends BroadcastReceiver {
    final DeviceGroupChatActivity activity;

    public DeviceGroupChatActivity$RoomChatBroadcastReceiver(DeviceGroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.jalromex.tv.room.notifydata".equals(intent.getAction())) {
            // chatService is null until the service connection supplies it. A broadcast that
            // arrives earlier is dropped, and the messages stay in the queue.
            if (this.activity.chatService != null) {
                Queue queue = (Queue) this.activity.chatService.getMessageQueues()
                        .get("255.255.255.255");
                if (queue != null) {
                    DeviceGroupChatActivity.loadRoomMessages(this.activity, queue);
                }
            }
        }
    }
}
