package com.calvanex.devicemanagementservice;

import static org.junit.Assert.assertFalse;

import com.calvanex.devicemanagementservice.combokey.OPD_KeyCombo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Key combos: a combo added through addKeyCombo fires once its keys go down in order, not when a
 * wrong key comes between them.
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
}
