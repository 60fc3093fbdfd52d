package com.jalromex.tv.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.global.AppConfig;
import com.global.AppShareApplication;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Shows the devices found on the LAN and announces this one (type 1), so that the others answer
 * and join the list.
 */
final class SearchClickListener implements View.OnClickListener
{
  final Main2 main;

  SearchClickListener(Main2 main)
  {
    this.main = main;
  }

  @Override
  public final void onClick(View view)
  {
    main.deviceList = new ListView(main);
    main.deviceList.setOnItemClickListener(main.itemClickListener);
    main.dialogBuilder = new AlertDialog.Builder(main).setTitle("选择设备").setView(main.deviceList).setPositiveButton("确定", null);
    main.dialogBuilder.show();
    if (Main2.chatService != null)
    {
      try
      {
        Main2.chatService.sendMessage(AppShareApplication.instance.createMessage("", 1), InetAddress.getByName(AppConfig.broadcastIp));
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    main.sendBroadcast(new Intent("com.jalromex.tv.adduser"));
  }
}
