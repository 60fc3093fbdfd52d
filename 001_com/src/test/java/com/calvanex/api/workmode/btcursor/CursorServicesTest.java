package com.calvanex.api.workmode.btcursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.calvanex.api.ClientHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CursorServicesTest {
	@Test
	public void showsMovesClicksAndHidesTheCursor() throws Exception {
		ReflectionHelpers.setStaticField(CursorOverlay.class, "sharedInstance", null);
		List<Object> injected = ClientHost.recordInjectedInput();
		ServiceController<OPD_CursorServices> service = Robolectric.buildService(OPD_CursorServices.class).create();
		// The overlay window holds the cursor view.
		ShadowWindowManagerImpl windows = Shadow.extract(ClientHost.app().getSystemService(Context.WINDOW_SERVICE));
		CursorView view = (CursorView) windows.getViews().get(windows.getViews().size() - 1);

		service.withIntent(new Intent("com.calvanex.btcursor.show")).startCommand(0, 1);
		assertTrue(view.isVisible());
		int width = ClientHost.app().getResources().getDisplayMetrics().widthPixels;
		assertEquals(width / 2f, view.x, 0.5f);
		// update is taken and changes nothing; the cursor moves through its overlay.
		service.withIntent(new Intent("com.calvanex.btcursor.update")).startCommand(0, 2);
		CursorOverlay.getInstance(ClientHost.app()).moveTo(40f, 60f);
		assertEquals(40f, view.x, 0f);

		service.withIntent(new Intent("com.calvanex.btcursor.onclick")).startCommand(0, 3);
		ClientHost.waitFor(() -> injected.size() == 2);
		MotionEvent down = (MotionEvent) injected.get(0);
		assertEquals(MotionEvent.ACTION_DOWN, down.getAction());
		assertEquals(40f, down.getX(), 0f);
		assertEquals(60f, down.getY(), 0f);
		assertEquals(MotionEvent.ACTION_UP, ((MotionEvent) injected.get(1)).getAction());

		// Hidden, the cursor takes no clicks.
		service.withIntent(new Intent("com.calvanex.btcursor.hide")).startCommand(0, 4);
		assertFalse(view.isVisible());
		service.withIntent(new Intent("com.calvanex.btcursor.onclick")).startCommand(0, 5);
		Thread.sleep(100);
		assertEquals(2, injected.size());
	}
}
