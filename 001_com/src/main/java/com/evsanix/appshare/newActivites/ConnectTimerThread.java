package com.evsanix.appshare.newActivites;

import android.os.Build;

import com.global.util.DeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

final class ConnectTimerThread extends Thread {

	ConnectTimerThread(MainConnectingActivity mainconnectingactivity) {
		super();
		hostActivity = mainconnectingactivity;
	}

	public final void run() {
		// 如果超时了就重新创建一个定时器
		if (hostActivity.timeoutReached) {
			// A cancelled Timer cannot be scheduled again, so it is replaced for the next round.
			hostActivity.connectTimer.cancel();
			hostActivity.connectTimer = new Timer();
		}
		
		else {
			String i = Build.HARDWARE;
			if (DeviceUtils.isMtkChip(i)) {
				// On MTK hardware the period equals the 120 s timeout: the task runs at 1 s, and
				// the timeout cancels the timer before the 121 s run.
				hostActivity.timerPeriod = 120000;
			}
			// The first run comes after 1 s, then one every timerPeriod ms until
			// ConnectTimeoutTask2 fires 120 s later on its own Timer.
			hostActivity.connectTimer.schedule(new ConnectBroadcastTask(this),
					1000L, hostActivity.timerPeriod);
			final Timer timeoutTimer = new Timer();
			final TimerTask timeoutTask = new ConnectTimeoutTask2(this);
			timeoutTimer.schedule(new TimerTask() {
				public void run() {
					try {
						timeoutTask.run();
					} finally {
						timeoutTimer.cancel();
					}
				}
			}, 120000L);
		}
	}

	final MainConnectingActivity hostActivity;
}
