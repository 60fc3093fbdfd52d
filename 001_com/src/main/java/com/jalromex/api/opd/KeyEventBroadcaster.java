package com.jalromex.api.opd;

import android.os.SystemClock;

import com.jalromex.controller.Opd_KeyEvent;
import com.jalromex.controller.OpdControllerListener;

final class KeyEventBroadcaster implements Runnable {
	final Opd_KeyEvent event;
	final OpdControllerService service;

	public KeyEventBroadcaster(OpdControllerService service, int keyCode, int action, int deviceId) {
		this.service = service;
		// The timestamp is taken when this task is built, not when it runs on the handler.
		this.event = new Opd_KeyEvent(deviceId, SystemClock.uptimeMillis(), deviceId, keyCode, action);
	}

	@Override
	public final void run() {
		// As MotionEventBroadcaster: the same event goes to keyCallbacks and then to
		// motionCallbacks, and an exception from one listener is swallowed.
		synchronized (this.service.keyCallbacks) {
			int n = this.service.keyCallbacks.beginBroadcast();
			while (n > 0) {
				try {
					OpdControllerListener listener = (OpdControllerListener) this.service.keyCallbacks
							.getBroadcastItem(n - 1);
					if (listener != null)
						listener.onKeyEvent(this.event);
				} catch (Exception e) {
				}
				n -= 1;
			}
			this.service.keyCallbacks.finishBroadcast();
		}
		synchronized (this.service.motionCallbacks) {
			int n = this.service.motionCallbacks.beginBroadcast();
			while (n > 0) {
				try {
					OpdControllerListener listener = (OpdControllerListener) this.service.motionCallbacks
							.getBroadcastItem(n - 1);
					if (listener != null)
						listener.onKeyEvent(this.event);
				} catch (Exception e) {
				}
				n -= 1;
			}
			this.service.motionCallbacks.finishBroadcast();
		}
	}
}
