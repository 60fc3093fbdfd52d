package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.tv.util.ChatUtils;
import com.jalromex.tv.model.ChatMessage;

import java.util.Iterator;
import java.util.Queue;

public class DeviceGroupChatActivity$RoomChatBroadcastReceiver extends BroadcastReceiver {
    final DeviceGroupChatActivity activity;

    public DeviceGroupChatActivity$RoomChatBroadcastReceiver(DeviceGroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Group messages are queued in the service under the broadcast address key.
        if ("com.jalromex.tv.room.notifydata".equals(intent.getAction())) {
            if (this.activity.chatService != null) {
                Queue queue = (Queue) this.activity.chatService.getMessageQueues()
                        .get("255.255.255.255");
                if (queue != null) {
                    Iterator iterator = queue.iterator();
                    ChatMessage message = null;
                    while (iterator.hasNext()) {
                        message = (ChatMessage) iterator.next();
                        switch (message.getType()) {
                            case 14:
                                // Only type 14 is shown; other types in the queue are dropped when
                                // it is cleared.
                                this.activity.messages.add(message);
                                break;
                        }
                    }
                    if (message != null) {
                        // Uses the last queued message of any type. The pattern matches face codes
                        // f000 to f099 and f100 to f107.
                        this.activity.lastMessageText = ChatUtils.replaceFaces(this.activity,
                                message.getMsg(), "f0[0-9]{2}|f10[0-7]").toString();
                    }
                    // Clearing after reading keeps each message from being appended twice on the
                    // next broadcast.
                    queue.clear();
                    this.activity.refreshMessages();
                }
            }
        }
    }
}
