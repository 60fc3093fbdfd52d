/*
 * Adapter that renders MatchedDevice entries as rows with a name, a state label and a progress
 * bar. The device's state code decides which of the two state widgets is shown.
 */
package com.evsanix.appshare.newActivites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.calvanex.api.MatchedDevice;

import java.util.ArrayList;

final class ManualDeviceAdapter extends BaseAdapter {
	
	public ManualDeviceAdapter(ManualConnectActivity manualconnectactivity, Context context, ArrayList arraylist) {
		activity = manualconnectactivity;
		devices = arraylist;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return devices.size();
	}

	/**
	 * Returns the boxed position rather than the device; ManualDeviceClickListener reads the
	 * device from the activity's list instead.
	 */
	public final Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		// Recycled rows are reused, so each known state sets both visibilities explicitly.
		if (view == null)
			view = inflater.inflate(R.layout.activity_manual_listitem, null);
		TextView textview = (TextView)view.findViewById(R.id.manual_connect_devicename);
		TextView textview1 = (TextView)view.findViewById(R.id.manual_connect_devicestate);
		ProgressBar progressbar = (ProgressBar)view.findViewById(R.id.manual_connect_devicesprogress);
		MatchedDevice matcheddevice = (MatchedDevice)devices.get(i);
		textview.setText(matcheddevice.name);
		String s = "";
		// States 20 and 22 show their label and hide the bar, while 21 hides the label and shows
		// the bar. Any other state gets an empty label and keeps the recycled row's visibilities.
		switch (matcheddevice.state) {
		default:
			break;
			case 20: // '\024'
			s = "\u672A\u8FDE\u63A5";
			textview1.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			break;

		case 21: // '\025'
			s = "\u8FDE\u63A5\u4E2D";
			textview1.setVisibility(View.GONE);
			progressbar.setVisibility(View.VISIBLE);
			break;

		case 22: // '\026'
			s = "\u5DF2\u8FDE\u63A5";
			textview1.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			break;
		}
		textview1.setText(s);
		return view;
	}

	final ManualConnectActivity activity;
	private ArrayList devices;
	private LayoutInflater inflater;
}
