package com.evsanix.appshare.newActivites;

import android.bluetooth.BluetoothClass;
import android.view.View;

import com.evsanix.appshare.newActivites.view.AddGamePadButton;

/**
 * A pad of the add-pad list: a USB pad asks the controller service to connect USB, a Bluetooth
 * pad is connected by broadcast (driver "vulcan" for classes 1f00 and 3f00, else "hidkeyboard")
 * and its button shows the connecting state.
 */
final class DeviceClickListener implements View.OnClickListener {
	final MainAddGamePadActivity activity;
	private final int index;

	DeviceClickListener(MainAddGamePadActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public final void onClick(View view) {
		String entry = (String) activity.foundDevices.get(index);
		if (activity.isUsbGamePad(entry)) {
			activity.requestUsbConnection();
			return;
		}
		String[] parts = entry.split("=");
		BluetoothClass btClass = activity.bluetoothAdapter.getRemoteDevice(parts[1]).getBluetoothClass();
		String className = btClass == null ? "" : btClass.toString();
		String driver = className.equals("1f00") || className.equals("3f00") ? "vulcan" : "hidkeyboard";
		activity.connectBluetoothDevice(parts[0], parts[1], driver, className);
		((AddGamePadButton) view).showProgress();
	}
}
