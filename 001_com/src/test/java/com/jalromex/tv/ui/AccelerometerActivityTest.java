package com.jalromex.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerActivityTest {
    @Test
    public void theBallStartsInTheMiddleAndRollsWithTheTilt() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        ActivityController<AccelerometerActivity> controller = Robolectric.buildActivity(AccelerometerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.windowFocusChanged(true);
        AccelerometerActivity activity = controller.get();
        View root = activity.findViewById(R.id.ballview_root);
        BallView ball = activity.findViewById(R.id.ballview_ball);
        int maxX = root.getWidth() - ball.getWidth(), maxY = root.getHeight() - ball.getHeight();
        assertTrue(maxX > 0 && maxY > 0);
        assertEquals(maxX / 2, ball.getLeft());
        assertEquals(maxY / 2, ball.getTop());

        // Tilted fully one way on both axes: the ball goes to the far corner (the first axis turned).
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {-9.81f, 9.81f, 0f}).build());
        assertEquals(maxX, ball.getLeft());
        assertEquals(maxY, ball.getTop());
        assertEquals("Sensor: -9.81, 9.81, 0.0", activity.textView.getText().toString());
    }
}
