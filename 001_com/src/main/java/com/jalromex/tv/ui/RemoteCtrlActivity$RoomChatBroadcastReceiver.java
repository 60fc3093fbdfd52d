/*
 * Hands the room queue held under the broadcast address to RemoteCtrlActivity.handleMessages when
 * the service reports new room data. It reads the binder from the activity's own field, not from
 * Main2's static one.
 */
package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Queue;

public class RemoteCtrlActivity$RoomChatBroadcastReceiver extends BroadcastReceiver
{
  final RemoteCtrlActivity activity;

  public RemoteCtrlActivity$RoomChatBroadcastReceiver(RemoteCtrlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (("com.jalromex.tv.room.notifydata".equals(intent.getAction())) && 
      (this.activity.chatService != null))
    {
      // Room messages are queued under the broadcast address
      Queue receivedDataQueue = (Queue)this.activity.chatService.getMessageQueues().get("255.255.255.255");
      // A missing map entry gives null, and the broadcast is then ignored.
      if (receivedDataQueue != null)
        RemoteCtrlActivity.handleMessages(this.activity, receivedDataQueue);
    }
  }
}
