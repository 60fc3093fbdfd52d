package com.calvanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calvanex.api.ui.OPD_KeyBoardActivity;
import com.calvanex.api.ui.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyBoardActivityTest {
	private static void press(OPD_KeyBoardActivity activity, String key) {
		activity.findViewById(ResourceHelper.getViewId(activity, "keyboard_item_" + key)).performClick();
	}

	@Test
	public void typesTheTextSendsItOnOkAndClosesOnTheBroadcast() {
		CalvanexManager manager = ClientHost.newClient();
		OPD_KeyBoardActivity activity = Robolectric.buildActivity(OPD_KeyBoardActivity.class).setup().get();
		press(activity, "a");
		press(activity, "b");
		press(activity, "1");
		press(activity, "del");
		assertEquals("AB", ((TextView) activity.findViewById(ResourceHelper.getViewId(activity, "main_search_textview"))).getText().toString());
		assertEquals("ab", manager.keyboardInput);

		press(activity, "ok");
		assertEquals(1, manager.keyboardResult);
		assertTrue(activity.isFinishing());

		OPD_KeyBoardActivity second = Robolectric.buildActivity(OPD_KeyBoardActivity.class).setup().get();
		ClientHost.app().sendBroadcast(new Intent(OPD_KeyBoardActivity.ACTION_KEYBOARD));
		ClientHost.idle();
		assertTrue(second.isFinishing());
	}
}
