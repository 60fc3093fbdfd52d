/*
 * Runnable that passes one state event to the manager's listener when it runs, or does nothing if
 * the listener has been removed.
 */
package com.jalromex.controller;

final class StateEventTask implements Runnable {
	final ControllerManager manager;

	final Opd_StateEvent event;

	public StateEventTask(ControllerManager controllermanager, Opd_StateEvent stateevent) {
		manager = controllermanager;
		event = stateevent;
	}

	@Override
	public final void run() {
		if (manager.eventListener != null)
			manager.eventListener.onStateEvent(event);
	}
}
