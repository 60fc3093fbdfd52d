package com.jalromex.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.model.User;

/**
 * Main's device list: one group, the devices online, whose rows are the users found on the LAN.
 */
final class DeviceListAdapter extends BaseExpandableListAdapter
{
  final Main main;

  DeviceListAdapter(Main main)
  {
    this.main = main;
  }

  @Override
  public final int getGroupCount()
  {
    return 1;
  }

  @Override
  public final int getChildrenCount(int groupPosition)
  {
    return main.deviceList.size();
  }

  @Override
  public final Object getGroup(int groupPosition)
  {
    return "在线设备(" + main.deviceList.size() + ")";
  }

  @Override
  public final Object getChild(int groupPosition, int childPosition)
  {
    return main.deviceList.get(childPosition);
  }

  @Override
  public final long getGroupId(int groupPosition)
  {
    return groupPosition;
  }

  @Override
  public final long getChildId(int groupPosition, int childPosition)
  {
    return childPosition;
  }

  @Override
  public final boolean hasStableIds()
  {
    return false;
  }

  @Override
  public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent)
  {
    if (view == null)
    {
      view = main.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
    }
    ((TextView) view).setText(getGroup(groupPosition).toString());
    return view;
  }

  @Override
  public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
  {
    if (view == null)
    {
      view = main.getLayoutInflater().inflate(R.layout.devicelist_item, parent, false);
    }
    User user = (User) getChild(groupPosition, childPosition);
    ((TextView) view.findViewById(R.id.DeviceName)).setText(user.getUserName());
    ((TextView) view.findViewById(R.id.DeviceAddress)).setText(user.getIp());
    return view;
  }

  @Override
  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }
}
