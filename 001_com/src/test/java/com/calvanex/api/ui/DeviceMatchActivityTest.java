package com.calvanex.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvanex.api.CalvanexManager;
import com.calvanex.api.ClientHost;
import com.calvanex.api.MatchedDevice;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceMatchActivityTest {
	@Test
	public void matchesTheChosenPadsAndASlotUnmatchesOne() throws Exception {
		CalvanexManager manager = ClientHost.startClient();
		final HashMap[] result = new HashMap[1];
		manager.setMapCallback(map -> result[0] = map);
		OPD_DeviceMatchActivity activity = Robolectric.buildActivity(OPD_DeviceMatchActivity.class).setup().get();
		int first = ClientHost.connectPad("00:11:22:33:44:01");
		int second = ClientHost.connectPad("00:11:22:33:44:02");

		// The service's connected pads are listed and fill the first two of four slots; both are
		// also among the discovered pads.
		assertEquals(2, activity.deviceList.getAdapter().getCount());
		assertEquals(2, manager.getDeviceList().size());
		assertEquals(4, activity.matchedLayout.getChildCount());
		int info = ResourceHelper.getViewId(activity, "opd_layout_md_item_info");
		assertEquals("Connected", ((TextView) activity.matchedLayout.getChildAt(1).findViewById(info)).getText().toString());

		// A slot's button unmatches its pad and frees the slot.
		MatchedDevice unmatched = (MatchedDevice) activity.connectedDevices.get(1);
		activity.matchedLayout.getChildAt(1).findViewById(ResourceHelper.getViewId(activity, "opd_layout_md_item_name")).performClick();
		ClientHost.idle();
		assertFalse(activity.connectedDevices.contains(unmatched));
		assertEquals("Empty", ((TextView) activity.matchedLayout.getChildAt(1).findViewById(info)).getText().toString());

		// Match asks the service and closes; the result holds the pad still chosen.
		activity.matchButton.performClick();
		ClientHost.idle();
		assertTrue(activity.isFinishing());
		int kept = unmatched.id == first ? second : first;
		assertEquals(Collections.singleton(kept), result[0].keySet());
	}
}
