package com.jalromex.tv.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalromex.tv.service.ChatBinder;

/**
 * Gives RemoteCtrlActivity the chat service that sends its commands.
 */
final class RemoteServiceConnection implements ServiceConnection
{
  final RemoteCtrlActivity activity;

  RemoteServiceConnection(RemoteCtrlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    activity.chatService = (ChatBinder) binder;
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
  }
}
