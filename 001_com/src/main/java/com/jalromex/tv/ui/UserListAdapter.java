/*
 * Shows User entries in the device list rows, each with the user's name and IP.
 */
package com.jalromex.tv.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.model.User;

import java.util.List;

final class UserListAdapter extends ArrayAdapter
{
    final DeviceScanActivity activity;
    List users;

    public UserListAdapter(DeviceScanActivity devicescanactivity, Context context, List list)
    {
        super(context, R.layout.devicelist_item, list);
        activity = devicescanactivity;
        // users keeps the list given to the superclass; getView reads positions from it directly.
        users = list;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A row is inflated only when no recycled view is offered; a recycled row is refilled
        // below.
        if(view ==null){
        	LayoutInflater li = (LayoutInflater)super.getContext().getSystemService("layout_inflater");  
        	view = li.inflate(R.layout.devicelist_item, null);  
        }
        
        TextView textview = (TextView)view.findViewById(R.id.DeviceName);
        TextView textview1 = (TextView)view.findViewById(R.id.DeviceAddress);
        User user1 = (User)users.get(i);
        // The tag holds the User, null included, so DeviceItemClickListener can read it on tap; a
        // null entry hides both texts and is ignored there.
        view.setTag(user1);
        if(user1 == null)
        {
            textview.setVisibility(View.GONE);
            textview1.setVisibility(View.GONE);
        } else
        {
            textview.setVisibility(View.VISIBLE);
            textview1.setVisibility(View.VISIBLE);
            textview.setText(user1.getUserName());
            textview1.setText(user1.getIp());
        }
        return view;
    }
}
