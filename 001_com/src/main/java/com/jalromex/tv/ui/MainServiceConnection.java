package com.jalromex.tv.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalromex.tv.service.ChatBinder;

/**
 * Binds Main to the chat service and lists the users it already knows.
 */
final class MainServiceConnection implements ServiceConnection
{
  final Main main;

  MainServiceConnection(Main main)
  {
    this.main = main;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    Main.chatService = (ChatBinder) binder;
    main.bound = true;
    main.handler.sendEmptyMessage(0);
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
  }
}
