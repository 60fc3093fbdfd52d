package com.calvanex.devicemanagementservice;

import static org.junit.Assert.assertFalse;

import android.hardware.usb.UsbDevice;

import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;
import com.calvanex.devicemanagementservice.combokey.OPD_KeyCombo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Key combos: a combo added through addKeyCombo fires once its keys go down in order, not when a
 * wrong key comes between them. The service's own system combos fire on a plugged pad's keys.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyComboTest {
	private static void press(int keyCode) throws InterruptedException {
		OPD_DeviceManager.getInstance().onKeyCallback("pad", 9, keyCode, 0);
		OPD_DeviceManager.getInstance().onKeyCallback("pad", 9, keyCode, 1);
		// Each event is checked on a thread of its own; let it finish before the next key.
		Thread.sleep(200);
	}

	@Test
	public void comboFiresOnItsKeysInOrder() throws Exception {
		Pads.Client client = new Pads.Client();
		Pads.startService().registerCallback(5, client);
		OPD_DeviceManager.getInstance().addKeyCombo(new OPD_KeyCombo("combo_l1_r1_start", new int[] { 4103, 4104, 4109 }));

		press(4103);
		press(4104);
		press(4097);
		press(4109);
		Pads.idle();
		assertFalse(client.saw("combo combo_l1_r1_start"));

		press(4103);
		press(4104);
		press(4109);
		Pads.waitFor(() -> client.saw("combo combo_l1_r1_start"));
	}

	/** The Logitech pad presses and releases the buttons of its report's byte 5 and lets the combo check finish. */
	private static void press(Pads.Client client, PhysicalDeviceAbstract pad, int buttons, int keyCode) throws InterruptedException {
		client.events.clear();
		// Reports before the pad's XML has loaded give nothing.
		Pads.waitFor(() -> {
			Pads.report(pad, 128, 128, 128, 128, 0x08, buttons, 0, 0);
			return client.saw("key " + keyCode + " 0");
		});
		Pads.report(pad, 128, 128, 128, 128, 0x08, 0, 0, 0);
		Pads.waitFor(() -> client.saw("key " + keyCode + " 1"));
		Thread.sleep(200);
	}

	@Test
	public void systemCombosFireOnAPluggedPad() throws Exception {
		Pads.Client client = new Pads.Client();
		Pads.startService().registerCallback(6, client);
		UsbDevice device = Pads.pad("/dev/bus/usb/001/007", 1133, 49686);
		Pads.plug(device);
		PhysicalDeviceAbstract pad = Pads.connected(device);

		// assets/system_combokey.properties: SELECT then R1, SELECT then START
		press(client, pad, 0x10, 4110);
		press(client, pad, 0x02, 4104);
		Pads.waitFor(() -> client.saw("combo system_combokey_mouse"));
		press(client, pad, 0x10, 4110);
		press(client, pad, 0x20, 4109);
		Pads.waitFor(() -> client.saw("combo system_combokey_menu"));
		Pads.unplug(device);
	}
}
