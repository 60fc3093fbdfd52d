/*
 * Each reset counts one more activity and cancels any pending stopTask on the service's main
 * handler.
 */
package com.jalromex.api.opd;

final class IdleStopper {
	int idleCount = 0;
	final OpdControllerService service;
	final StopServiceTask stopTask = new StopServiceTask(this);

	public IdleStopper(OpdControllerService service) {
		this.service = service;
	}

	public final void resetIdleTimer() {
		this.idleCount += 1;
		this.service.mainHandler.removeCallbacks(this.stopTask);
	}
}
