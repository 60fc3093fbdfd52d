/*
 * Shows a GLSurfaceView drawn by a TriangleRenderer with text labels on top, and drives a
 * com.bda.controller.Controller obtained in onCreate. The controller gets its listener at
 * creation, receives onPause and onResume from the matching activity callbacks, and has exit
 * called in onDestroy. onResume copies the controller's connection state, mode, three button codes
 * and four axis values into padState. Receivers for the app's connected and disconnected
 * broadcasts are registered from onCreate until onDestroy.
 */
package com.jalromex.api.mpd.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

public class ExampleActivityMpd extends Activity {

	com.bda.controller.Controller controller = null;
	final MpdControllerListener controllerListener = new MpdControllerListener(this);
	final ControllerState padState = new ControllerState(this);
	GLSurfaceView glView = null;
	TextView xLabel = null;
	TextView yLabel = null;
	TextView keyLabel = null;
	TextView directLabel = null;
	TextView orderLabel = null;
	boolean connected = false;
	Handler handler = new UiHandler(this);

	private BroadcastReceiver connectedReceiver = new ConnectReceiver(this);
	private BroadcastReceiver disconnectedReceiver = new DisconnectReceiver(this);

	int lastKeyCode = 0;
	/**
	 * Starts at 1, the value of KeyEvent.ACTION_UP.
	 */
	int lastKeyAction = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        controller = com.bda.controller.Controller.getInstance(this);
        controller.init();
        controller.setListener(controllerListener, null);

		setContentView(R.layout.surface_view_overlay);
		glView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
		xLabel = (TextView)findViewById(R.id.textView4X);
		yLabel = (TextView)findViewById(R.id.textView4Y );
		keyLabel = (TextView)findViewById(R.id.textView4Key );
		directLabel = (TextView)findViewById(R.id.textView4Direct );
		orderLabel = (TextView)findViewById(R.id.playerOrder );
		glView.setRenderer(new TriangleRenderer(this));
		glView.setKeepScreenOn(true);

		registerReceiver(this.connectedReceiver, new IntentFilter("com.jalromex.bluetooth.connected"));
		registerReceiver(this.disconnectedReceiver, new IntentFilter("com.jalromex.bluetooth.disconnected"));
	}

	@Override
	protected void onDestroy() {
		// Each receiver is unregistered before its field is nulled, and both go before
		// controller.exit and super.onDestroy.
		this.unregisterReceiver(this.connectedReceiver);
		this.connectedReceiver = null;
		this.unregisterReceiver(this.disconnectedReceiver);
		this.disconnectedReceiver = null;
		controller.exit();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
        // The controller is paused before the GL view here, and resumed after it in onResume.
        controller.onPause();
	    glView.onPause();
	    super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();

	    glView.onResume();
        controller.onResume();

        // read the connection state
        padState.connected = controller.getState(1);
        padState.mode = controller.getState(4);

        // update the button state
        padState.buttonA = controller.getKeyCode(96);
        padState.buttonB = controller.getKeyCode(97);
        padState.buttonStart = controller.getKeyCode(108);

        // update the sticks state
        padState.leftX = controller.getAxisValue(0);
        padState.leftY = controller.getAxisValue(1);
        padState.rightX = controller.getAxisValue(11);
        padState.rightY = controller.getAxisValue(14);
	}



}
