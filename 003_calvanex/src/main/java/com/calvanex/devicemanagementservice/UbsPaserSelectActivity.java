package com.calvanex.devicemanagementservice;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvanex.devicemanagementservice.datamodel.UsbModeItem;

import java.util.ArrayList;

/**
 * Lists the parsers usb_pasers.xml gives for a plugged pad (extras parentFilePath, usbDeviceStatus
 * and usbModeItems) and hands the one picked to the listener.
 */
public class UbsPaserSelectActivity extends ListActivity {
	private static ISelectUsbListener iSelectUsbListener;
	private ArrayList<UsbModeItem> usbModeItems;

	public interface ISelectUsbListener {
		public void selectUsb(String parentFilePath, String usbName, String currentFileName, int usbFeatureCode, int usbDeviceStatus);
	}

	public static void setISelectUsbListener(ISelectUsbListener listener) {
		iSelectUsbListener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		usbModeItems = (ArrayList<UsbModeItem>) getIntent().getSerializableExtra("usbModeItems");
		ArrayList<String> usbNames = new ArrayList<String>();
		for (UsbModeItem usbModeItem : usbModeItems) {
			usbNames.add(usbModeItem.getUsbName());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, usbNames));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		UsbModeItem usbModeItem = usbModeItems.get(position);
		iSelectUsbListener.selectUsb(getIntent().getStringExtra("parentFilePath"), usbModeItem.getUsbName(),
				usbModeItem.getUsbPaserName(), usbModeItem.getUsbFeature(), getIntent().getIntExtra("usbDeviceStatus", 2));
		finish();
	}
}
