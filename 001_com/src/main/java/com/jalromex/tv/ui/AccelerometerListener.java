package com.jalromex.tv.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.TextView;

/**
 * Forwards accelerometer readings to AccelerometerActivity, but only once its initialized flag is
 * set.
 */
final class AccelerometerListener implements SensorEventListener
{

   final AccelerometerActivity activity;

   AccelerometerListener(AccelerometerActivity accelerometeractivity)
   {
      activity = accelerometeractivity;
   }

	@Override
   public final void onAccuracyChanged(Sensor sensor, int i)
   {
   }

	@Override
   public final void onSensorChanged(SensorEvent sensorevent)
   {
      if(activity.initialized)
      {
         float f = sensorevent.values[0];
         float f1 = sensorevent.values[1];
         float f2 = sensorevent.values[2];
         TextView textview = activity.textView;
         String s = "Sensor: "+ f + ", " + f1 + ", " + f2;
			textview.setText(s);
         // The first axis is negated, so the ball moves opposite to values[0] and along values[1].
         activity.moveBall(-f,f1);
      }
   }
}
