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

/**
 * Demo screen drawing over a GL surface and listening for the connected and disconnected
 * broadcasts.
 */
public class ExampleActivityMpd extends Activity {

	/**
	 * Null until onCreate; onPause and onResume dereference it, relying on onCreate running first.
	 */
	com.bda.controller.b controller = null;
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

	int selected = 0;
	int defaultPlayer = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        controller = com.bda.controller.b.a(this);
        controller.a();
        controller.a(controllerListener, null);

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
		// Both receivers registered in onCreate must be unregistered here, or the activity leaks
		// them.
		this.unregisterReceiver(this.connectedReceiver);
		this.connectedReceiver = null;
		this.unregisterReceiver(this.disconnectedReceiver);
		this.disconnectedReceiver = null;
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
        controller.b();
	    glView.onPause();
	    super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();

	    glView.onResume();
        controller.c();

        // read the connection state
        padState.connected = controller.c(1);
        padState.mode = controller.c(4);

        // update the button state
        padState.buttonA = controller.b(96);
        padState.buttonB = controller.b(97);
        padState.buttonStart = controller.b(108);

        // update the sticks state
        padState.leftX = controller.a(0);
        padState.leftY = controller.a(1);
        padState.rightX = controller.a(11);
        padState.rightY = controller.a(14);
	}



}
