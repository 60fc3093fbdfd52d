/*
 * Stops the owning IdleStopper's service when the main handler runs it.
 */
package com.jalromex.api.opd;

final class StopServiceTask implements Runnable {
	final IdleStopper owner;

	StopServiceTask(IdleStopper owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.service.stopSelf();
	}
}
