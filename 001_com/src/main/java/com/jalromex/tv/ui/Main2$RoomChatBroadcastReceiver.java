/*
 * Hands the room queue to Main2.handleMessages when the service announces new room data and the
 * static binder is set.
 */
package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Queue;

public class Main2$RoomChatBroadcastReceiver extends BroadcastReceiver
{
  final Main2 mainActivity;

  public Main2$RoomChatBroadcastReceiver(Main2 mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (("com.jalromex.tv.room.notifydata".equals(intent.getAction())) && 
      (Main2.chatService != null))
    {
      // Room messages are queued under the broadcast address
      Queue receivedDataQueue = (Queue)Main2.chatService.getMessageQueues().get("255.255.255.255");
      // A missing map entry gives null, and the broadcast is then ignored.
      if (receivedDataQueue != null)
        Main2.handleMessages(this.mainActivity, receivedDataQueue);
    }
  }
}
