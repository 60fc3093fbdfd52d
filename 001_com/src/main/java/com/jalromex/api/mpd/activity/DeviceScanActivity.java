/*
 * Lets the user pick a Bluetooth device and returns it as the activity result, together with the
 * controller number taken from the launching intent. onCreate fills one list from the adapter's
 * bonded devices and another backed by foundDevices. It also registers six receivers for
 * discovery, bond, pairing and adapter-state broadcasts, then starts a scan; onDestroy unregisters
 * the same six. startScan first asks the user to turn Bluetooth on when it is off, and
 * onActivityResult starts the scan again once that request succeeds. The static helpers pair a
 * device by address by calling BluetoothDevice methods by name through reflection.
 */
package com.jalromex.api.mpd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceScanActivity extends Activity {
	BluetoothAdapter localAdapter;
	UUID sppUuid;
	private ListView pairedList;
	ListView foundList;
	LinearLayout waitLayout;
	TextView waitLabel;
	Button scanButton;
	private TextView pairedLabel;
	BluetoothAdapter bluetoothAdapter;
	ArrayList foundDevices;
	List discoveredDevices;
	boolean scanning;
	String pinCode;
	String deviceAddress;
	int controllerId;
	public StringListAdapter deviceAdapter;

	private BroadcastReceiver pairingStateReceiver;
	private BroadcastReceiver connectionReceiver;
	private AdapterView.OnItemClickListener itemClickListener;
	private BroadcastReceiver discoveryStartedReceiver;
	private BroadcastReceiver discoveryFinishedReceiver;
	private BroadcastReceiver bondStateReceiver;
	private BroadcastReceiver deviceFoundReceiver;

	public DeviceScanActivity() {
		discoveredDevices = new ArrayList();
		scanning = false;
		pinCode = null;
		deviceAddress = null;
		controllerId = 0;
		deviceAdapter = null;
		pairingStateReceiver = new DeviceDiscoveryReceiver(this);
		connectionReceiver = new AdapterStateReceiver(this);
		itemClickListener = new DeviceItemClickListener(this);
		discoveryStartedReceiver = new DiscoveryStartReceiver(this);
		discoveryFinishedReceiver = new DiscoveryFinishReceiver(this);
		bondStateReceiver = new BondStateReceiver(this);
		deviceFoundReceiver = new DeviceFoundReceiver(this);
	}

	/**
	 * With Bluetooth off, this sends the system enable request with request code 1, which
	 * onActivityResult matches before it retries. Otherwise it cancels any discovery already
	 * running, restarts discovery and puts the adapter address in the title.
	 */
	final void startScan() {
		if(!bluetoothAdapter.isEnabled()) {
			Intent requestBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(requestBtIntent, 1);
		} else {
			if(this.bluetoothAdapter.isDiscovering()) {
				this.bluetoothAdapter.cancelDiscovery();
			}
			bluetoothAdapter.startDiscovery();
			int i = this.bluetoothAdapter.getState();
			// 10 is BluetoothAdapter.STATE_OFF; in that state a toast is shown and the discovered
			// list and title are left untouched.
			if(i == 10) {
				Toast.makeText(this, this.getResources().getString(R.string.plasebluetooth), 1000).show();
			} else {
				String address = this.bluetoothAdapter.getAddress();
				this.setTitle("MAC:" + address);
				// Emptied before discovery begins, so a new round starts from an empty list.
				this.discoveredDevices.clear();
				this.bluetoothAdapter.startDiscovery();
			}
		}
	}

	// returns the chosen device and controller number to the caller and closes the activity
	static void finishWithDevice(DeviceScanActivity activity, BluetoothDevice device) {
		// The caller reads the picked device back as a Parcelable under "device" and the number
		// under "controller".
		Intent intent = new Intent();
		intent.putExtra("device", device);
		intent.putExtra("controller", activity.controllerId);
		// Replaces the RESULT_CANCELED default set in onCreate.
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Looks up the public createBond method on btClass and unboxes its Boolean result. A lookup or
	 * invocation failure propagates to the caller as a checked exception.
	 */
	public static boolean createBond(Class btClass, BluetoothDevice btDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Method m = btClass.getMethod("createBond");
		Boolean returnValue = (Boolean)m.invoke(btDevice);
		return returnValue.booleanValue();
	}

	/**
	 * getDeclaredMethod finds setPin(byte[]) only if btClass declares it itself, and the PIN bytes
	 * use the platform default charset. Every exception, including a NullPointerException from a
	 * null str, is printed and swallowed, so the result is true in each case.
	 */
	public static boolean setPin(Class btClass, BluetoothDevice btDevice, String str) {
		try {
			Method setPinMethod = btClass.getDeclaredMethod("setPin", new Class[]{byte[].class});
			setPinMethod.invoke(btDevice, new Object[]{str.getBytes()});
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Returns true when the three reflective steps run without throwing, and false when any of
	 * them throws. createBond's own boolean result does not affect the return value.
	 */
	public static boolean pairDevice(String address, String pinCode) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.cancelDiscovery();
		if(!adapter.isEnabled()) {
			adapter.enable();
		}

		BluetoothAdapter.checkBluetoothAddress(address);
		// getRemoteDevice throws IllegalArgumentException for a malformed address; this call sits
		// outside both try blocks, so that exception reaches the caller.
		BluetoothDevice device = adapter.getRemoteDevice(address);
		boolean paired;
		// A device that is not bonded goes straight to setPin, createBond and cancelPairingPrompt.
		// A device already bonded first has its bond removed through reflective removeBond, whose
		// result is discarded, and then goes through the same three steps.
		if(device.getBondState() != BluetoothDevice.BOND_BONDED) {
			try {
				setPin(device.getClass(), device, pinCode);
				createBond(device.getClass(), device);
				cancelPairingPrompt(device.getClass(), device);
				paired = true;
			} catch (Exception e) {
				e.printStackTrace();
				paired = false;
			}
		} else {
			try {
				Method removeBondMethod = device.getClass().getMethod("removeBond");
				((Boolean)removeBondMethod.invoke(device)).booleanValue();
				setPin(device.getClass(), device, pinCode);
				createBond(device.getClass(), device);
				cancelPairingPrompt(device.getClass(), device);
				paired = true;
			} catch (Exception e) {
				e.printStackTrace();
				paired = false;
			}
		}

		return paired;
	}

	/**
	 * Calls cancelPairingUserInput by name and returns its boolean. A null return would throw
	 * NullPointerException on unboxing, and a missing method throws NoSuchMethodException.
	 */
	public static boolean cancelPairingPrompt(Class btClass, BluetoothDevice btDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Method cancelPairingMethod = btClass.getMethod("cancelPairingUserInput");
		Boolean returnValue = Boolean.valueOf(((Boolean)cancelPairingMethod.invoke(btDevice)).booleanValue());
		return returnValue.booleanValue();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK, so the scan restarts only after the user accepts the enable request
		// sent by startScan.
		if(requestCode == 1 && resultCode == -1) {
			this.startScan();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.devicelist);
		// Leaving without picking a device reports a cancel.
		this.setResult(RESULT_CANCELED);
		// Falls back to controller 0 when the launching intent has no "controller" extra;
		// finishWithDevice sends this value back.
		this.controllerId = this.getIntent().getIntExtra("controller", 0);
		this.pairedLabel = (TextView)this.findViewById(R.id.PairedDeviceLabel);
		this.pairedList = (ListView)this.findViewById(R.id.PairedDeviceList);
		this.foundList = (ListView)this.findViewById(R.id.FoundDeviceList);
		this.waitLayout = (LinearLayout)this.findViewById(R.id.WaitLayoutGroup);
		this.waitLabel = (TextView)this.findViewById(R.id.WaitLabelText);
		this.scanButton = (Button)this.findViewById(R.id.ScanButton);
		// Registered before the null-adapter check because onDestroy unregisters them all
		// unconditionally, and unregistering a receiver that was never registered throws.
		this.registerReceiver(this.discoveryStartedReceiver, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_STARTED"));
		this.registerReceiver(this.discoveryFinishedReceiver, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED"));
		this.registerReceiver(this.deviceFoundReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
		this.registerReceiver(this.bondStateReceiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));
		this.registerReceiver(this.pairingStateReceiver, new IntentFilter("android.bluetooth.device.action.PAIRING_REQUEST"));
		this.registerReceiver(this.connectionReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter only a dialog is shown: the lists get no adapters or listeners and
		// startScan is never called, and foundDevices stays null.
		if(this.bluetoothAdapter == null) {
			AlertDialog dialog = (new AlertDialog.Builder(this)).create();
			dialog.setMessage("No bluetooth device found");
			dialog.show();
		} else {
			// The bonded set is copied into a list so the list adapter can index it; the order is
			// the set's iteration order.
			ArrayList bondedDevices = new ArrayList(this.bluetoothAdapter.getBondedDevices());
			this.pairedList.setAdapter(new DeviceListAdapter(this, this, bondedDevices));
			if(bondedDevices.size() == 0) {
				// The paired section takes no space when nothing is bonded.
				this.pairedLabel.setVisibility(View.GONE);
				this.pairedList.setVisibility(View.GONE);
			}

			this.foundDevices = new ArrayList();
			this.foundList.setAdapter(new DeviceListAdapter(this, this, this.foundDevices));
			// Paired and found lists share one click listener, so both lead to the same handling.
			this.pairedList.setOnItemClickListener(this.itemClickListener);
			this.foundList.setOnItemClickListener(this.itemClickListener);
			this.scanButton.setOnClickListener(new ScanButtonClickListener(this));
			this.startScan();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discovery is cancelled only when the activity is really finishing, not when it is being
		// recreated, and only if an adapter exists.
		if(this.isFinishing() && this.bluetoothAdapter != null && this.bluetoothAdapter.isDiscovering()) {
			this.bluetoothAdapter.cancelDiscovery();
		}

		// All six receivers registered in onCreate are removed here, whether or not an adapter was
		// found.
		this.unregisterReceiver(this.discoveryStartedReceiver);
		this.unregisterReceiver(this.discoveryFinishedReceiver);
		this.unregisterReceiver(this.deviceFoundReceiver);
		this.unregisterReceiver(this.bondStateReceiver);
		this.unregisterReceiver(this.pairingStateReceiver);
		this.unregisterReceiver(this.connectionReceiver);
	}

}
