package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.jalromex.tv.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes Main2's found devices from the chat service's users, and the search list showing them;
 * for Main, its device list.
 */
final class AddUserReceiver extends BroadcastReceiver
{
  final Main2 main;
  final Main listScreen;

  AddUserReceiver(Main2 main)
  {
    this.main = main;
    this.listScreen = null;
  }

  AddUserReceiver(Main listScreen)
  {
    this.main = null;
    this.listScreen = listScreen;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (listScreen != null)
    {
      listScreen.handler.sendEmptyMessage(0);
      return;
    }
    if (Main2.chatService != null)
    {
      main.pendingUsers.clear();
      main.pendingUsers.addAll(Main2.chatService.getUsers().values());
      if (main.deviceList != null)
      {
        List names = new ArrayList();
        for (Object user : main.pendingUsers)
        {
          names.add(((User) user).getUserName() + "(" + ((User) user).getIp() + ")");
        }
        main.deviceList.setAdapter(new ArrayAdapter(main, android.R.layout.simple_list_item_1, names));
      }
    }
  }
}
