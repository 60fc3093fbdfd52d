package com.jalromex.tv.ui;

import com.global.AppConfig;
import com.global.AppShareApplication;

import java.io.IOException;
import java.net.InetAddress;

/**
 * A pull on Main's list announces this device again (type 1), so that the others answer, and
 * lists the users known now.
 */
final class RefreshListener implements com.jalromex.tv.widget.RefreshListener
{
  final Main main;

  RefreshListener(Main main)
  {
    this.main = main;
  }

  @Override
  public final void onRefresh()
  {
    if (Main.chatService != null)
    {
      try
      {
        Main.chatService.sendMessage(AppShareApplication.instance.createMessage("", 1), InetAddress.getByName(AppConfig.broadcastIp));
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    main.handler.sendEmptyMessage(0);
  }
}
