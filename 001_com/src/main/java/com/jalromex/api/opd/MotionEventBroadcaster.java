/*
 * Runnable that stamps one Opd_MotionEvent with the uptime at construction and, when run, hands it
 * to every listener in keyCallbacks and then in motionCallbacks. Each list is locked only for its
 * own pass, and any exception from a listener is swallowed so the loop goes on to the next.
 */
package com.jalromex.api.opd;

import android.os.SystemClock;

import com.jalromex.controller.Opd_MotionEvent;
import com.jalromex.controller.OpdControllerListener;

final class MotionEventBroadcaster implements Runnable {
	final Opd_MotionEvent event;
	final OpdControllerService service;

	public MotionEventBroadcaster(OpdControllerService service, int[] keys,
			float[] keyValues, int[] axes, float[] axisValues, int deviceId) {
		this.service = service;
		// The timestamp records when the event was built, not when the queued runnable delivers
		// it; deviceId fills both id slots.
		this.event = new Opd_MotionEvent(deviceId, SystemClock.uptimeMillis(), deviceId, keys,
				keyValues, axes, axisValues);
	}

	@Override
	public final void run() {
		synchronized (this.service.keyCallbacks) {
			int n = this.service.keyCallbacks.beginBroadcast();
			while (n > 0) {
				try {
					OpdControllerListener listener = (OpdControllerListener) this.service.keyCallbacks
							.getBroadcastItem(n - 1);
					if (listener != null)
						listener.onMotionEvent(this.event);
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
						listener.onMotionEvent(this.event);
				} catch (Exception e) {
				}
				n -= 1;
			}
			this.service.motionCallbacks.finishBroadcast();
		}
	}
}
