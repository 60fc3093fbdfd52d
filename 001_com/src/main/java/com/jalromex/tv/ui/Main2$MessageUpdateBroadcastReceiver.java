/*
 * Reacts to the chat service's broadcasts for a Main2 activity. On a notify-data broadcast it
 * hands each per-peer message queue that the service holds to Main2.handleMessages. If the static
 * binder is still null, it instead binds WifiChatService again with a new ChatServiceConnection
 * that it stores on the activity. Heartbeat broadcasts are matched first and end the handling.
 */
package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.tv.service.WifiChatService;

import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class Main2$MessageUpdateBroadcastReceiver extends BroadcastReceiver
{
  final Main2 mainActivity;

  public Main2$MessageUpdateBroadcastReceiver(Main2 mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ((intent != null) && ("com.jalromex.tv.heartbeat".equals(intent.getAction())))
    {
      if (Main2.chatService != null);
    }
    else if ("com.jalromex.tv.notifydata".equals(intent.getAction()))
    {
      if (Main2.chatService != null)
      {
        Queue receivedDataQueue = null;
        // Each map value is one peer's queue, and handleMessages takes the connection messages out
        // of it. A null value is skipped.
        for (Map.Entry kv : (Set<Map.Entry>) Main2.chatService.getMessageQueues().entrySet())
        {
          receivedDataQueue = (Queue)kv.getValue();
          if (receivedDataQueue != null)
            Main2.handleMessages(this.mainActivity, receivedDataQueue);
        }
        return;
      }
      // The old connection is unbound before the new one is stored in serviceConnection, so the
      // field keeps naming the connection that is bound. Later unbind calls depend on that.
      this.mainActivity.unbindService(this.mainActivity.serviceConnection);
      Intent intent1 = new Intent(this.mainActivity, WifiChatService.class);
      ChatServiceConnection connection = new ChatServiceConnection(this.mainActivity);
      this.mainActivity.serviceConnection = connection;
      this.mainActivity.bindService(intent1, connection, Context.BIND_AUTO_CREATE);
    }
  }
}
