package com.calvanex.devicemanagementservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.usb.UsbDevice;

import com.calvanex.aidl.OPD_DeviceService;
import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Clients: through the binder a client hears of discovered and connected pads, gets its pads by
 * feature code and drops a pad by id, which leaves its lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {
	@Test
	public void clientMatchesAndDisconnectsPads() throws Exception {
		OPD_DeviceService service = Pads.startService();
		Pads.Client client = new Pads.Client();
		service.registerCallback(7, client);
		UsbDevice device = Pads.pad("/dev/bus/usb/001/004", 1133, 49686);
		Pads.plug(device);
		PhysicalDeviceAbstract pad = Pads.connected(device);
		int id = pad.PhysicalID[0];
		Pads.waitFor(() -> client.saw("discovered", device.getDeviceName()) && client.saw("connected", device.getDeviceName()));

		assertTrue(service.matchDevices(7, 0, 0x2));
		assertTrue(OPD_DeviceManager.getMatchedPhysicalDevices(7).contains(pad));
		Pads.waitFor(() -> client.saw("found", String.valueOf(id)));

		// Operate 11 drops the pad from both lists at once, and the client hears of it.
		client.events.clear();
		service.operatePhysicalDeviceById(id, 11);
		assertNull(OPD_DeviceManager.getInstance().getPhysicalDeviceObject(id));
		assertFalse(OPD_DeviceManager.getInstance().getTempAllPhysicalDeviceList().containsKey(id));
		Pads.waitFor(() -> client.saw("connected") && client.saw("discovered"));
		assertFalse(client.saw("connected", device.getDeviceName()) || client.saw("discovered", device.getDeviceName()));
	}
}
