/*
 * Runnable that builds one Opd_StateEvent from a state, a value and a device id, stamped with the
 * uptime at construction, and delivers it to every listener in stateCallbacks from the last index
 * down. Every listener added through attachListener or registerListener is in that list.
 */
package com.jalromex.api.opd;

import android.os.RemoteException;
import android.os.SystemClock;

import com.jalromex.controller.Opd_StateEvent;
import com.jalromex.controller.OpdControllerListener;

final class StateEventBroadcaster implements Runnable {
	final Opd_StateEvent event;
	final OpdControllerService service;

	public StateEventBroadcaster(OpdControllerService service, int state, int value, int deviceId) {
		this.service = service;
		this.event = new Opd_StateEvent(deviceId, SystemClock.uptimeMillis(), deviceId, state, value);
	}

	@Override
	public final void run() {
		synchronized (this.service.stateCallbacks) {
			int n = this.service.stateCallbacks.beginBroadcast();
			while (n > 0) {
				n -= 1;
				try {
					OpdControllerListener listener = (OpdControllerListener) this.service.stateCallbacks.getBroadcastItem(n);
					listener.onStateEvent(this.event);
				} catch (RemoteException e) {
				}
			}
			this.service.stateCallbacks.finishBroadcast();
		}
	}
}
