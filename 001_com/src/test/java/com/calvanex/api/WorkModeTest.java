package com.calvanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calvanex.aidl.OPD_ServiceCallback;
import com.calvanex.api.workmode.btcursor.CursorOverlay;
import com.calvanex.api.workmode.btcursor.CursorWorkMode;
import com.calvanex.api.workmode.btcursor.OPD_CursorServices;
import com.calvanex.api.workmode.hid.HidKeyboardMode;
import com.calvanex.devicemanagementservice.OPD_DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pad updates from 003's service reach the client's current work mode: the touch dispatcher hands
 * them to the pad's listener, the cursor mode moves and clicks the overlay cursor, the HID mode
 * injects the mapped key.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkModeTest {
	@Test
	public void eachModeTurnsThePadsUpdatesIntoItsOwnInput() throws Exception {
		CalvanexManager manager = ClientHost.startClient();
		List<Object> injected = ClientHost.recordInjectedInput();
		int pad = ClientHost.connectPad("00:11:22:33:44:05");
		OPD_DeviceManager service = OPD_DeviceManager.getInstance();

		// Touch (the starting mode): the pad's listener gets the keys that the key filter lets pass.
		final List<String> touches = new ArrayList<String>();
		manager.setDeviceListener(pad, new DeviceInputListener() {
			public void onKeyEvent(int id, int keyCode, int action, long time) {
				touches.add(keyCode + " " + action);
			}

			public void onMotionEvent(int id, int type, float[] values, long time) {
				touches.add(type + " " + values[0]);
			}
		});
		KeyCodeFilter filter = new KeyCodeFilter();
		filter.addKeyCode(20481);
		filter.build();
		manager.setKeyFilter(filter);
		service.onKeyCallback("pad", pad, 4097, 0);
		service.onKeyCallback("pad", pad, 20481, 0);
		service.onMotionCallback("pad", pad, 12288, new float[] { 0.5f, 0f, 0f });
		ClientHost.idle();
		assertEquals("[20481 0, 12288 0.5]", touches.toString());
		manager.setKeyFilter(null);

		// Cursor: the right stick moves the overlay cursor, the right stick's button clicks there.
		ReflectionHelpers.setStaticField(CursorOverlay.class, "sharedInstance", null);
		CursorWorkMode.instance = null;
		manager.setWorkMode(CursorWorkMode.getInstance(ClientHost.app()));
		ServiceController<OPD_CursorServices> cursor = Robolectric.buildService(OPD_CursorServices.class).create();
		Intent started;
		while ((started = shadowOf(ClientHost.app()).getNextStartedService()) != null) {
			cursor.withIntent(started).startCommand(0, 1);
		}
		final float startX = (float) ReflectionHelpers.getField(CursorOverlay.getInstance(ClientHost.app()), "posX");
		service.onMotionCallback("pad", pad, 12292, new float[] { 1f, 0f, 0f });
		ClientHost.waitFor(() -> (float) ReflectionHelpers.getField(CursorOverlay.getInstance(ClientHost.app()), "posX") >= startX + 60);
		service.onMotionCallback("pad", pad, 12292, new float[] { 0f, 0f, 0f });
		service.onKeyCallback("pad", pad, 4108, 0);
		ClientHost.idle();
		cursor.withIntent(shadowOf(ClientHost.app()).getNextStartedService()).startCommand(0, 2);
		ClientHost.waitFor(() -> injected.size() == 2);
		assertTrue(((MotionEvent) injected.get(0)).getX() >= startX + 60);

		// HID keys: a d-pad press comes as the mapped Android key. Sync injection may not run on the
		// main thread, so the update comes as the other app's binder call does, on a binder thread.
		HidKeyboardMode hid = new HidKeyboardMode(ClientHost.app(), "config_hid/keyboard.xml");
		ClientHost.waitFor(() -> ((HashMap) ReflectionHelpers.getField(hid, "keyMap")).size() > 0);
		manager.setWorkMode(hid);
		final OPD_ServiceCallback callback = ReflectionHelpers.getField(manager, "callback");
		Thread binderThread = new Thread(() -> {
			try {
				callback.deviceKeyUpdate(pad, 20481, 0, System.currentTimeMillis());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		binderThread.start();
		binderThread.join();
		KeyEvent key = (KeyEvent) injected.get(2);
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, key.getKeyCode());
		assertEquals(KeyEvent.ACTION_DOWN, key.getAction());
	}
	@Test
	public void theStickMovingAgainWithinATickMovesTheCursorOnOneThread() throws Exception {
		ReflectionHelpers.setStaticField(CursorOverlay.class, "sharedInstance", null);
		CursorWorkMode.instance = null;
		CursorWorkMode cursor = CursorWorkMode.getInstance(ClientHost.app());
		cursor.onMotionEvent(1, 12292, new float[] { 0.5f, 0f, 0f }, 0L);
		cursor.onMotionEvent(1, 12292, new float[] { 0f, 0f, 0f }, 0L);
		cursor.onMotionEvent(1, 12292, new float[] { 0.5f, 0f, 0f }, 0L);
		long moving = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getSimpleName().equals("CursorMoveThread") && ReflectionHelpers.getField(t, "owner") == cursor).count();
		cursor.stop();
		assertEquals(1, moving);
	}
}
