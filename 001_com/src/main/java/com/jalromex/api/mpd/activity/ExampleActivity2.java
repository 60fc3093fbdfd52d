package com.jalromex.api.mpd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Second controller test screen: one row per state, key and axis with its live value. The
 * listener stores the events, PollThread reads the states on a new connection and posts
 * uiUpdater every 20 ms while the screen is in front.
 */
public class ExampleActivity2 extends Activity {
	final Map<Integer, ButtonEntry> states = new TreeMap<Integer, ButtonEntry>();
	final Map<Integer, ButtonEntry> keys = new TreeMap<Integer, ButtonEntry>();
	final Map<Integer, AxisEntry> axes = new TreeMap<Integer, AxisEntry>();
	int lastKeyCode = 0;
	int lastKeyAction = 1;
	boolean connected = false;
	com.bda.controller.Controller controller = null;
	final Runnable uiUpdater = new UiUpdater(this);
	private PollThread pollThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// States of the controller SDK: 1 connection, 2 power low, 3 supported version, 4 current version
		states.put(1, new ButtonEntry(this, "STATE_CONNECTION"));
		states.put(2, new ButtonEntry(this, "STATE_POWER_LOW"));
		states.put(3, new ButtonEntry(this, "STATE_SUPPORTED_VERSION"));
		states.put(4, new ButtonEntry(this, "STATE_CURRENT_VERSION"));
		int[] keyCodes = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT,
				KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y,
				KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2,
				KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_BUTTON_THUMBR, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_SELECT};
		for (int keyCode : keyCodes) {
			keys.put(keyCode, new ButtonEntry(this, KeyEvent.keyCodeToString(keyCode)));
		}
		int[] axisIds = {MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
				MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_RTRIGGER};
		for (int axis : axisIds) {
			axes.put(axis, new AxisEntry(this, MotionEvent.axisToString(axis)));
		}

		controller = com.bda.controller.Controller.getInstance(this);
		controller.init();
		controller.setListener(new ControllerListener(this), null);

		// The rows take the first panel in place of its GL view; the second panel is for a second pad.
		setContentView(R.layout.surface_view_overlay);
		FrameLayout panel = (FrameLayout) findViewById(R.id.testFL);
		panel.removeAllViews();
		findViewById(R.id.testFL2).setVisibility(View.GONE);
		LinearLayout rows = new LinearLayout(this);
		rows.setOrientation(LinearLayout.VERTICAL);
		panel.addView(rows);
		for (ButtonEntry entry : states.values()) {
			entry.label = addRow(rows, entry.name);
		}
		for (ButtonEntry entry : keys.values()) {
			entry.label = addRow(rows, entry.name);
		}
		for (AxisEntry entry : axes.values()) {
			entry.label = addRow(rows, entry.name);
		}
	}

	private TextView addRow(LinearLayout rows, String name) {
		LinearLayout row = new LinearLayout(this);
		TextView nameView = new TextView(this);
		nameView.setText(name + ": ");
		TextView valueView = new TextView(this);
		row.addView(nameView);
		row.addView(valueView);
		rows.addView(row);
		return valueView;
	}

	/**
	 * PollThread calls it on its thread when state 1 turns to connected.
	 */
	void onControllerConnected() {
		runOnUiThread(new NoOpRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.onResume();
		for (Map.Entry<Integer, ButtonEntry> entry : keys.entrySet()) {
			entry.getValue().value = controller.getKeyCode(entry.getKey());
		}
		for (Map.Entry<Integer, AxisEntry> entry : axes.entrySet()) {
			entry.getValue().value = controller.getAxisValue(entry.getKey());
		}
		pollThread = new PollThread(this);
		pollThread.start();
	}

	@Override
	protected void onPause() {
		pollThread.interrupt();
		controller.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		controller.exit();
		super.onDestroy();
	}
}
