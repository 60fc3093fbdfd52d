/*
 * Rebuilds DeviceScanActivity's device list from the chat service's user map on each broadcast, or
 * rebinds the service when no binder has arrived yet.
 */
package com.jalromex.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.tv.model.User;
import com.jalromex.tv.service.WifiChatService;
import com.global.AppShareApplication;

import java.util.Iterator;

final class UserListReceiver extends BroadcastReceiver
{
    final DeviceScanActivity activity;

    UserListReceiver(DeviceScanActivity devicescanactivity)
    {
        super();
        activity = devicescanactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if(DeviceScanActivity.sharedServiceHolder!= null){
	    	 //在线设备列表增加
	    	activity.devices.clear();
	        for (Iterator iterator = DeviceScanActivity.sharedServiceHolder.getUsers().entrySet().iterator(); iterator.hasNext();)
	        {
	            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
	            activity.devices.add((User)entry.getValue());
	        }
	
	
	        // The same list object is published as AppShareApplication.sharedUsers, so later edits
	        // here show there too.
	        AppShareApplication.sharedUsers=activity.devices;
	        // Both device lists are refreshed only when a Bluetooth adapter exists.
	        if (activity.bluetoothAdapter != null) {
	        	((UserListAdapter) activity.pairedDeviceList.getAdapter()).notifyDataSetChanged();
	        	((UserListAdapter) activity.foundDeviceList.getAdapter()).notifyDataSetChanged();
	        }
        }else{
        	// With no binder, the old connection is unbound, bound is reset, and a fresh
        	// ScanServiceConnection is bound with BIND_AUTO_CREATE, which creates WifiChatService
        	// if it is not running.
        	activity.unbindService(activity.serviceConnection);
        	activity.bound = false;
        	activity.bindService(
        			new Intent(activity,
        					WifiChatService.class),
        			activity.serviceConnection = new ScanServiceConnection(activity),
        			Context.BIND_AUTO_CREATE);
        }
    }
}
