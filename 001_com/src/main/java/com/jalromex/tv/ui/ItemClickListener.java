package com.jalromex.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalromex.tv.model.User;

/**
 * Selects the device tapped in the search list as the one Connect asks.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener
{
  final Main2 main;

  ItemClickListener(Main2 main)
  {
    this.main = main;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    User user = (User) main.pendingUsers.get(position);
    main.remoteIp = main.targetIp = user.getIp();
    main.deviceCode = user.getDeviceCode();
    main.deviceName = user.getUserName();
    main.selectedPosition = position;
    view.requestFocus();
  }
}
