package com.jalromex.tv.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Main's main-thread handler: refills the device list from the chat service's users and ends a
 * pull-to-refresh.
 */
final class MainHandler extends Handler
{
  final Main main;

  MainHandler(Main main)
  {
    this.main = main;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    main.deviceList.clear();
    if (Main.chatService != null)
    {
      main.deviceList.addAll(Main.chatService.getUsers().values());
    }
    if (main.adapter != null)
    {
      main.adapter.notifyDataSetChanged();
    }
    main.groupList.onRefreshComplete();
  }
}
