package com.calvanex.devicemanagementservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;
import com.calvanex.devicemanagementservice.receivers.UsbPlugReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * USB pad plug: a supported pad plugged in becomes a connected device whose reports reach a client
 * as key and stick updates; unplugging it removes it and the client hears of it, its connected and
 * discovered lists no longer holding it. A pad whose vid_pid has no parser gets a toast saying so and
 * still connects.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbPadPlugTest {
	@Test
	public void pluggedPadReportsToClientsUntilUnplugged() throws Exception {
		Pads.Client client = new Pads.Client();
		Pads.startService().registerCallback(1, client);
		UsbDevice device = Pads.pad("/dev/bus/usb/001/002", 1133, 49686);
		Pads.plug(device);
		PhysicalDeviceAbstract pad = Pads.connected(device);
		assertEquals("Logitech Dual Action", pad.mName);

		// A down, left stick full right; reports before the pad's XML has loaded give nothing.
		Pads.waitFor(() -> {
			Pads.report(pad, 255, 128, 128, 128, 0x28, 0, 0, 0);
			return client.saw("key 4097 0") && client.saw("motion 12288 1.0 0.0");
		});

		client.events.clear();
		Pads.unplug(device);
		Pads.waitFor(() -> client.saw("state " + pad.PhysicalID[0] + " 16384") && client.saw("connected") && client.saw("discovered"));
		assertFalse(client.saw("connected", device.getDeviceName()));
		assertFalse(client.saw("discovered", device.getDeviceName()));
		assertNull(OPD_DeviceManager.getInstance().getPhysicalDeviceObject(pad.PhysicalID[0]));
	}

	@Test
	public void padWithoutParserShowsToastAndConnects() throws Exception {
		Pads.startService();
		UsbDevice device = Pads.pad("/dev/bus/usb/001/004", 4660, 22136);
		shadowOf(Pads.usbManager()).addOrUpdateUsbDevice(device, true);
		Pads.app().sendBroadcast(new Intent(UsbPlugReceiver.USB_ATTACHED_ACTION_RECONNECT).putExtra("deviceAddress", device.getDeviceName()));
		Pads.connected(device);
		Pads.idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("4660_22136"));
		Pads.unplug(device);
	}
}
