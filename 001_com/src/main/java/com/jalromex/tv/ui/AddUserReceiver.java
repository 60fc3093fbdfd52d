package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.jalromex.tv.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes Main2's found devices from the chat service's users, and the search list showing them.
 */
final class AddUserReceiver extends BroadcastReceiver
{
  final Main2 main;

  AddUserReceiver(Main2 main)
  {
    this.main = main;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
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
