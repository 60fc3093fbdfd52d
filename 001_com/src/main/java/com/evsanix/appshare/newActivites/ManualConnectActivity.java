package com.evsanix.appshare.newActivites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.calvanex.api.CalvanexManager;

import java.util.ArrayList;

public class ManualConnectActivity extends BaseActivity {

	ManualDeviceAdapter deviceAdapter;

	ListView deviceListView;
	ArrayList devices = new ArrayList();
	private Button connectButton;
	/**
	 * Bound to the main looper, so list refreshes run on the UI thread whatever thread posts them.
	 */
	Handler updateHandler = new ManualConnectHandler(this, Looper.getMainLooper());
	/**
	 * The instance whose listener is currently set on the manager.
	 */
	private static ManualConnectActivity listenerOwner;
	@Override
	public final void setupContent() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		middleLayout.removeAllViews();
		
		View rootView = getLayoutInflater().inflate(R.layout.activity_manual_connect, null);
		// The page fills the middle area in both directions.
		middleLayout.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		hideMenu();
		
		connectButton = (Button) rootView.findViewById(R.id.manual_connect_button);
		connectButton.setOnClickListener(new ManualScanClickListener(this));
		deviceListView = (ListView) rootView.findViewById(R.id.manual_connect_listview);
		deviceAdapter = new ManualDeviceAdapter(this, this, devices);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new ManualDeviceClickListener(this));
		
		// Replaces any device list listener set earlier, so the full list with each pad's state
		// goes to the newest instance of this screen.
		CalvanexManager.getInstance().setDiscoverListener(new ManualConnectListener(this));
		listenerOwner = this;
	}	

	@Override
	protected void onDestroy() {
		// Only clear the listener if a newer instance has not replaced it.
		if (listenerOwner == this) {
			CalvanexManager.getInstance().setDiscoverListener(null);
			listenerOwner = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Takes a new device list on each resume, then asks the handler to refresh the list view.
		devices = CalvanexManager.getInstance().getDeviceList();
		updateHandler.sendEmptyMessage(0);
	}
}
