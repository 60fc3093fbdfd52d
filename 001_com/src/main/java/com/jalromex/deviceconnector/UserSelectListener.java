/*
 * List click listener that stores the clicked User's name, IP and list position on the owning
 * service and moves focus to the clicked row view.
 */
package com.jalromex.deviceconnector;

import android.view.View;
import android.widget.AdapterView;

import com.jalromex.tv.model.User;

final class UserSelectListener implements AdapterView.OnItemClickListener
{

	final WifiConnectService service;

	UserSelectListener(WifiConnectService service)
	{
		this.service = service;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		User item = (User) parent.getItemAtPosition(position);
		service.selectedName = item.getUserName();
		service.selectedIp = item.getIp();
		view.requestFocus();
		service.selectedPosition = position;
	}
}
