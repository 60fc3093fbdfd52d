package com.evsanix.appshare.newActivites;

import java.util.Timer;
import java.util.TimerTask;

final class ConnectTimeoutTask2 extends TimerTask {

	ConnectTimeoutTask2(ConnectTimerThread connecttimerthread) {
		super();
		parentThread = connecttimerthread;
	}

	public final void run() {
		// Set first, so a ConnectBroadcastTask run still pending returns early; the fresh Timer
		// allows later scheduling.
		parentThread.hostActivity.timeoutReached = true;
		parentThread.hostActivity.connectTimer.cancel();
		parentThread.hostActivity.connectTimer = new Timer();
	}

	final ConnectTimerThread parentThread;
}
