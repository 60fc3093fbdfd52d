/*
 * Starts a timer that runs AutoConnectTask one second after start and then again every 120 s on
 * chips DeviceUtils reports as MTK, every 6 s otherwise. The thread itself ends right after
 * scheduling, while the timer's own thread keeps the task running.
 */
package com.jalromex.api.mpd;

import android.os.Build;

import com.global.util.DeviceUtils;

import java.util.Timer;

final class PollingThread extends Thread
{
  final ControllerService service;

  PollingThread(ControllerService service)
  {
    this.service = service;
  }

  @Override
  public final void run()
  {
    int pollIntervalImproved;
    if (DeviceUtils.isMtkChip(Build.HARDWARE))
    	pollIntervalImproved = 120000;
    else
    	pollIntervalImproved = 6000;

    new Timer().schedule(new AutoConnectTask(this), 1000L, pollIntervalImproved);
  }
}
