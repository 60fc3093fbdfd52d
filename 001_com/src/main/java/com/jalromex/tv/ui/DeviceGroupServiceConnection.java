package com.jalromex.tv.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalromex.tv.service.ChatBinder;

import java.util.Queue;

/**
 * Connects DeviceGroupChatActivity to the chat service and replays any messages already queued for
 * the group.
 */
public final class DeviceGroupServiceConnection implements ServiceConnection
{
  final DeviceGroupChatActivity activity;

  public DeviceGroupServiceConnection(DeviceGroupChatActivity devicegroupchatactivity)
  {
     activity = devicegroupchatactivity;
  }

	@Override
  public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
  {
     activity.chatService = (ChatBinder)ibinder;
     Queue queue = (Queue)activity.chatService.getMessageQueues().get("255.255.255.255");
     if(queue != null)
     {
        DeviceGroupChatActivity.loadRoomMessages(activity,queue);
     }
  }

	@Override
  public final void onServiceDisconnected(ComponentName componentname)
  {
  }
}
