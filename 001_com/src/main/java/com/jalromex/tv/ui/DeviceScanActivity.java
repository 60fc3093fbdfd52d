/*
 * Lets the user pick a device for one controller slot and hands it back to the calling screen.
 * onCreate sets a cancelled result. It then starts and binds WifiChatService and registers a
 * receiver for the "com.jalromex.tv.adduser" action plus four Bluetooth discovery and bond
 * receivers. After that it points both lists at the shared devices list and starts a scan.
 * startScan and onActivityResult work as a pair: the first asks the system to turn Bluetooth on
 * under request code 1, and the second retries the scan once that succeeds. selectDevice delivers
 * the choice, and onDestroy undoes the registrations, binding and service start.
 */
package com.jalromex.tv.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.model.User;
import com.jalromex.tv.net.ChatConnection;
import com.jalromex.tv.service.ChatBinder;
import com.jalromex.tv.service.WifiChatService;
import com.global.AppShareApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceScanActivity extends BaseActivity{
	private TextView pairedDeviceLabel;
	ListView pairedDeviceList;	
	List devices=new ArrayList();
	ScanServiceConnection serviceConnection;
	int controllerIndex=0;
	private UserListReceiver addUserReceiver=new UserListReceiver(this);
	public static ChatBinder sharedServiceHolder;
	ListView foundDeviceList;
	LinearLayout waitLayoutGroup;
	TextView waitLabel;
	Button scanButton;
	BluetoothAdapter bluetoothAdapter;
	ArrayList foundDevices;
	Map nameMap;
	boolean bound;
	private ChatConnection chatConnection;
	private AdapterView.OnItemClickListener deviceClickListener=new DeviceItemClickListener(this);
	private BroadcastReceiver discoveryStartedReceiver=new DiscoveryStartedReceiver(this);
	private BroadcastReceiver discoveryFinishedReceiver=new DiscoveryFinishedReceiver(this);
	private BroadcastReceiver bondStateReceiver=new BondStateReceiver(this);
	private BroadcastReceiver deviceFoundReceiver=new DeviceFoundReceiver(this);
	/**
	 * Discovery needs Bluetooth on, so when it is off the user is asked to enable it under request
	 * code 1, which onActivityResult matches. Otherwise any discovery already running is cancelled
	 * so startDiscovery begins a fresh scan.
	 */
	final void startScan(){
		if(!bluetoothAdapter.isEnabled()){
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, 1);
		}else{
			if (bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}
			bluetoothAdapter.startDiscovery();
		}
	}
	// Returns the chosen device (a user of a row, or a paired Bluetooth device) and controller
	// index to the caller and closes the screen
	static void selectDevice(DeviceScanActivity activity, Object device){
		Intent intent = new Intent();
		// Both kinds go under the same "device" key; any object that is neither a User nor a
		// BluetoothDevice fails the cast with ClassCastException.
		if (device instanceof User) intent.putExtra("device", (User) device);
		else intent.putExtra("device", (BluetoothDevice) device);
		// This is the index read from the "controller" extra in onCreate, returned so the caller
		// knows which slot the choice belongs to.
		intent.putExtra("controller", activity.controllerIndex);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted enable request re-enters startScan; if the user declines, no scan
		// starts.
		if(requestCode==1 && resultCode==Activity.RESULT_OK){
			startScan();
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.devicelist);
		// Set before anything else so that leaving by any path other than selectDevice reports
		// RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);
		Intent serviceIntent = new Intent(this, WifiChatService.class);
		// The service is both started and bound, matching onDestroy, which both unbinds and stops
		// it.
		startService(serviceIntent);
		serviceConnection=new ScanServiceConnection(this);
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	    IntentFilter adduser_filter = new IntentFilter();
        adduser_filter.addAction("com.jalromex.tv.adduser");
        registerReceiver(addUserReceiver, adduser_filter);
        // Defaults to 0 when the caller passes no index.
        controllerIndex=this.getIntent().getIntExtra("controller", 0);
		pairedDeviceLabel=(TextView)findViewById(R.id.PairedDeviceLabel);
		pairedDeviceList=(ListView)findViewById(R.id.PairedDeviceList);
		foundDeviceList=(ListView)findViewById(R.id.FoundDeviceList);
		waitLayoutGroup=(LinearLayout)findViewById(R.id.WaitLayoutGroup);
		waitLabel=(TextView)findViewById(R.id.WaitLabelText);
		scanButton=(Button)findViewById(R.id.ScanButton);
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);  
	    registerReceiver(discoveryStartedReceiver, filter);
	    filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);  
	    registerReceiver(discoveryFinishedReceiver, filter);
	    filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);  
	    registerReceiver(deviceFoundReceiver, filter); 
	    filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);  
	    registerReceiver(bondStateReceiver, filter); 
	    // Get the local Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter only the dialog appears: lists, click listeners and the scan button
		// are never wired, though the receivers above are already registered.
		if (bluetoothAdapter == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog dialog = builder.create();
			dialog.setMessage("No bluetooth device found");
			dialog.show();
		}else{
			// The bonded set is only counted, to hide the paired section when it is empty. Both
			// lists show the users found (devices).
			ArrayList bondedDevices=new ArrayList(bluetoothAdapter.getBondedDevices());
			pairedDeviceList.setAdapter(new UserListAdapter(this, this, devices));
			// For example, with no bonded devices the paired label and list disappear and only the
			// found list remains.
			if(bondedDevices.size()==0){
				pairedDeviceLabel.setVisibility(View.GONE);
				pairedDeviceList.setVisibility(View.GONE);
			}
			foundDevices=new ArrayList();
			// Both adapters are built on the same devices list object, so the two lists draw from
			// one source.
			foundDeviceList.setAdapter(new UserListAdapter(this, this, devices));
			pairedDeviceList.setOnItemClickListener(deviceClickListener);  
			foundDeviceList.setOnItemClickListener(deviceClickListener);  
			scanButton.setOnClickListener(new ScanClickListener(this));
			startScan();
		}
	}
	
	protected void onDestroy(){
	    super.onDestroy();
	    
	    // Without braces this if covers only the nested check: discovery is cancelled just when
	    // the activity is really finishing, not on a configuration restart.
	    if (isFinishing())
	      // Make sure we're not doing discovery anymore
	      if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
	        bluetoothAdapter.cancelDiscovery();
	      }
	    // The bound flag guards unbindService, which throws IllegalArgumentException for a
	    // connection that is not bound.
	    if(bound){
	    	unbindService(serviceConnection);
	    }
	    Intent serviceIntent = new Intent(this, WifiChatService.class);
	    stopService(serviceIntent);
        unregisterReceiver(addUserReceiver);
        if(chatConnection!=null){
        	try {
				chatConnection.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
		// All four Bluetooth receivers are unregistered unconditionally because onCreate registers
		// them even when no adapter exists.
		unregisterReceiver(discoveryStartedReceiver);
	    unregisterReceiver(discoveryFinishedReceiver);
	    unregisterReceiver(deviceFoundReceiver);
	    unregisterReceiver(bondStateReceiver);
	  }
}
