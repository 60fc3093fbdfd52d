/*
 * Moves a ball image across the screen by device tilt. The accelerometer listener is registered in
 * onResume and removed in onPause. The view sizes are read once, on first window focus, when
 * layout has finished and the sizes are known. moveBall maps readings of -9.81 to 9.81 onto
 * positions 0 to max. For example, a 1000 px wide root with a 100 px ball gives maxX 900, and x =
 * 4.905 gives 450 + 225 = 675.
 */
package com.jalromex.tv.ui;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

public class AccelerometerActivity extends Activity {
	private SensorManager sensorManager;
	private BallView ball;
	private boolean registered = false;
	TextView textView;
	boolean initialized = false;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int ballWidth = 0;
	private int ballHeight = 0;

	/**
	 * 监听加速计.
	 */
	private SensorEventListener accelerometerListener = new AccelerometerListener(
			this);

	/**
	 * 移动点球
	 */
	final void moveBall(float x, float y) {
		int maxX = screenWidth - ballWidth;
		int maxY = screenHeight - ballHeight;
		// A reading outside plus or minus 9.81 yields a position beyond 0 to max, and the ball is
		// placed there unchanged.
		int newX = maxX / 2 + (int) (x / 9.81f * (maxX / 2));
		int newY = maxY / 2 + (int) (y / 9.81f * (maxY / 2));
		ball.setPosition(newX, newY);
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ballview);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		textView = (TextView) findViewById(R.id.ballview_text);
	}

	protected void onPause() {
		// registerListener returns false when there is no accelerometer. In that case
		// unregistering is skipped.
		if (registered)
			sensorManager.unregisterListener(accelerometerListener);
		super.onPause();
	}

	protected void onResume() {
		Sensor accelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		registered = sensorManager.registerListener(accelerometerListener,
				accelerometer, SensorManager.SENSOR_DELAY_GAME);
		super.onResume();
	}

	public void onWindowFocusChanged(boolean focused) {
		super.onWindowFocusChanged(focused);
		// Sizes are read only on the first focus gain, so later focus changes do not recentre the
		// ball.
		if (focused && !initialized) {
			View mainView = findViewById(R.id.ballview_root);
			screenHeight = mainView.getHeight();
			screenWidth = mainView.getWidth();
			ball = (BallView) findViewById(R.id.ballview_ball);
			ballHeight = ball.getHeight();
			ballWidth = ball.getWidth();
			// Zero tilt places the ball in the centre.
			moveBall(0f, 0f);
			initialized = true;
		}
	}

}
