package com.calvanex.devicemanagementservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unknown pad: a pad whose vid_pid lists several parsers opens UbsPaserSelectActivity, and the
 * parser picked there reads the pad.
 */
@RunWith(RobolectricTestRunner.class)
public class UnknownPadTest {
	@Test
	public void pickedParserReadsThePad() throws Exception {
		Pads.Client client = new Pads.Client();
		Pads.startService().registerCallback(3, client);
		UsbDevice device = Pads.pad("/dev/bus/usb/001/003", 121, 6);
		Pads.plug(device);
		PhysicalDeviceAbstract pad = Pads.connected(device);

		Intent intent = shadowOf(Pads.app()).getNextStartedActivity();
		assertEquals(UbsPaserSelectActivity.class.getName(), intent.getComponent().getClassName());
		UbsPaserSelectActivity activity = Robolectric.buildActivity(UbsPaserSelectActivity.class, intent).setup().get();
		assertEquals(2, activity.getListView().getCount());
		activity.getListView().performItemClick(null, 1, 1);
		assertEquals("USB Gamepad", pad.mName);
		assertEquals(1, pad.mFeatureCode);

		// Byte 3 is 0: d-pad left for the picked d-pad kind (the twin-stick kind reads a stick there).
		Pads.waitFor(() -> {
			Pads.report(pad, 127, 127, 127, 0, 127, 0, 0, 0);
			return client.saw("key 20483 0");
		});
		OPD_DeviceManager.getInstance().operatePhysicalDeviceById(pad.PhysicalID[0], 11);
	}
}
