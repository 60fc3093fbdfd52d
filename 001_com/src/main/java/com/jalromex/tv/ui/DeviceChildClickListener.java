package com.jalromex.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalromex.tv.model.User;

/**
 * Opens the pad and chat screen for the device in the tapped row.
 */
final class DeviceChildClickListener implements ExpandableListView.OnChildClickListener
{
  final Main main;

  DeviceChildClickListener(Main main)
  {
    this.main = main;
  }

  @Override
  public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    User user = (User) main.deviceList.get(childPosition);
    Intent intent = new Intent(main, DeviceP2PChatActivity.class);
    intent.putExtra("IP", user.getIp());
    intent.putExtra("DeviceCode", user.getDeviceCode());
    intent.putExtra("name", user.getUserName());
    main.startActivity(intent);
    return true;
  }
}
