package com.calvanex.devicemanagementservice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.calvanex.aidl.OPD_DeviceService;
import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;
import com.calvanex.devicemanagementservice.receivers.UsbPlugReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: the setting_connect a client reports decides whether a reconnecting pad is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void reportedSettingConnectDecidesReconnect() throws Exception {
		OPD_DeviceService service = Pads.startService();
		UsbDevice device = Pads.pad("/dev/bus/usb/001/006", 1133, 49686);
		shadowOf(Pads.usbManager()).addOrUpdateUsbDevice(device, true);
		Intent reconnect = new Intent(UsbPlugReceiver.USB_ATTACHED_ACTION_RECONNECT).putExtra("deviceAddress", device.getDeviceName());

		service.reportSetting("setting_connect", false);
		Pads.app().sendBroadcast(reconnect);
		Pads.idle();
		PhysicalDeviceAbstract found = Pads.find(device, 20);
		assertNotNull(found);
		assertNull(OPD_DeviceManager.getInstance().getPhysicalDeviceObject(found.PhysicalID[0]));

		service.reportSetting("setting_connect", true);
		Pads.app().sendBroadcast(reconnect);
		PhysicalDeviceAbstract pad = Pads.connected(device);
		assertNotNull(OPD_DeviceManager.getInstance().getPhysicalDeviceObject(pad.PhysicalID[0]));
		OPD_DeviceManager.getInstance().operatePhysicalDeviceById(pad.PhysicalID[0], 11);
	}
}
