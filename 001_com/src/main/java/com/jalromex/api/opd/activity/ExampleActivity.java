/*
 * Demo screen that drives a ControllerManager through the activity lifecycle and shows one or two
 * pads' state on GL surfaces and text views. onCreate creates and connects the manager, attaches
 * PadEventListener, binds the views and renderers, and registers receivers for the bluetooth
 * connected and disconnected broadcasts; onDestroy undoes these. onPause and onResume switch the
 * manager between idle and active, and each resume copies fresh key, axis and query values into
 * leftPad and rightPad.
 */
package com.jalromex.api.opd.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;
import com.jalromex.controller.ControllerManager;
import com.jalromex.calvanex.bluetoothconn.R;

public class ExampleActivity extends Activity {
	// [ demo var
	private static boolean flag = false;
	private FrameLayout testLayout;
	private FrameLayout testLayout2;

	static float lastX = 0.0F;
	static float lastY = 0.0F;
	ControllerManager controller = null;
	final PadEventListener keyListener = new PadEventListener(this);
	// ]

	final PadStateOne leftPad = new PadStateOne(this);
	final PadStateTwo rightPad = new PadStateTwo(this);
	GLSurfaceView surfaceView = null, surfaceView2 = null;
	TextView textX = null, textY = null, textKey = null,
			textDirect = null, playerOrderView = null,
			playerTypeView = null, textX2 = null,
			textY2 = null, textKey2 = null,
			textDirect2 = null,
			playerOrderView2 = null,
			playerTypeView2 = null;
	boolean ready = false;
	/**
	 * Static, so the flag is shared by every instance and outlives one activity; set in onPause
	 * and cleared in onResume.
	 */
	static boolean paused;
	Handler handler = new UiHandler(this);
    
    private BroadcastReceiver connectReceiver = new ConnectReceiver(this) ;
    
    private BroadcastReceiver disconnectReceiver = new DisconnectReceiver(this) ;
    
	int lastKeyCode = 0 ;
	int lastKeyAction = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// [ create ControllerManager
		controller = ControllerManager.create(this);
		controller.connect();
		controller.setEventListener(keyListener);
		// ]
		setContentView(R.layout.surface_view_overlay);
		surfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
		surfaceView2 = (GLSurfaceView) findViewById(R.id.glsurfaceview2);
		textX = (TextView) findViewById(R.id.textView4X);
		textY = (TextView) findViewById(R.id.textView4Y);
		textKey = (TextView) findViewById(R.id.textView4Key);
		textDirect = (TextView) findViewById(R.id.textView4Direct);
		playerOrderView = (TextView) findViewById(R.id.playerOrder);
		playerTypeView = (TextView) findViewById(R.id.playerType);
		textX2 = (TextView) findViewById(R.id.textView4X2);
		textY2 = (TextView) findViewById(R.id.textView4Y2);
		textKey2 = (TextView) findViewById(R.id.textView4Key2);
		textDirect2 = (TextView) findViewById(R.id.textView4Direct2);
		playerOrderView2 = (TextView) findViewById(R.id.playerOrder2);
		playerTypeView2 = (TextView) findViewById(R.id.playerType2);
		testLayout = (FrameLayout) findViewById(R.id.testFL);
		testLayout2 = (FrameLayout) findViewById(R.id.testFL2);
		// The second panel starts hidden and is shown only when ControllerBroadcaster reports more
		// than one; this method checks that once, at creation.
		testLayout2.setVisibility(View.GONE);
		if(ControllerBroadcaster.getCount()>1) {
			testLayout2.setVisibility(View.VISIBLE);
		}
		surfaceView.setRenderer(new PadRenderer(this));
		surfaceView.setKeepScreenOn(true);
		surfaceView2.setRenderer(new GameRenderer(this));
		surfaceView2.setKeepScreenOn(true);
		// Both receivers are unregistered in onDestroy, keeping registration balanced across one
		// lifetime.
		registerReceiver(connectReceiver, new IntentFilter("com.jalromex.bluetooth.connected")) ;
		registerReceiver(disconnectReceiver, new IntentFilter("com.jalromex.bluetooth.disconnected")) ;
	}

	@Override
	protected void onDestroy() {
		// Receivers go first so no connect or disconnect broadcast reaches this activity after the
		// controller is disconnected.
		unregisterReceiver(this.connectReceiver);
		this.connectReceiver = null;
		unregisterReceiver(this.disconnectReceiver);
		this.disconnectReceiver = null;
		controller.disconnect();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, but the event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// paused is set before the manager goes idle and the GL surfaces pause.
		ExampleActivity.paused = true;
		controller.setIdleState();
		surfaceView.onPause();
		surfaceView2.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Surfaces resume and the manager is set active before any of the values below are read.
		super.onResume();
		ExampleActivity.paused = false;
		surfaceView.onResume();
		surfaceView2.onResume();
		controller.setActiveState();
		// Connection state and mode are read even when no pad is counted; keys and axes only when
		// at least one is.
		leftPad.connectState = controller.queryValue(1, 1);
		leftPad.mode = controller.queryValue(1, 4);
		if(ControllerBroadcaster.getCount()>0) {
			// Key codes are Android KeyEvent values: 96 BUTTON_A, 97 BUTTON_B, 104 BUTTON_L2, 105
			// BUTTON_R2, 108 BUTTON_START. Axes 0, 1, 11 and 14 are the numbers
			// ControllerCallback.getAxis reads as left X, left Y, right X and right Y.
			leftPad.faceButton1 = controller.sendKeyCode(1, 96);
			leftPad.faceButton2 = controller.sendKeyCode(1, 97);
			leftPad.triggerL2 = controller.sendKeyCode(1, 104);
			leftPad.triggerR2 = controller.sendKeyCode(1, 105);
			leftPad.startButton = controller.sendKeyCode(1, 108);
			leftPad.leftStickX = controller.getAxis(1, 0);
			leftPad.leftStickY = controller.getAxis(1, 1);
			leftPad.rightStickX = controller.getAxis(1, 11);
			leftPad.rightStickY = controller.getAxis(1, 14);
			// Pad 2 is read whenever at least one pad is counted, not two, and its L2 and R2
			// triggers are not read.
			rightPad.connectState = controller.queryValue(2, 1);
			rightPad.mode = controller.queryValue(2, 4);
			rightPad.faceButton1 = controller.sendKeyCode(2, 96);
			rightPad.faceButton2 = controller.sendKeyCode(2, 97);
			rightPad.startButton = controller.sendKeyCode(2, 108);
			rightPad.leftStickX = controller.getAxis(2, 0);
			rightPad.leftStickY = controller.getAxis(2, 1);
			rightPad.rightStickX = controller.getAxis(2, 11);
			rightPad.rightStickY = controller.getAxis(2, 14);
		}
	}
}
