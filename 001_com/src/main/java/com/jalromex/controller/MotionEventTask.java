/*
 * Runnable that hands one motion event to the manager's listener, skipping delivery if the
 * listener was cleared since posting.
 */
package com.jalromex.controller;

final class MotionEventTask implements Runnable {
	final ControllerManager manager;

	final Opd_MotionEvent event;

	public MotionEventTask(ControllerManager controllermanager, Opd_MotionEvent motionevent) {
		manager = controllermanager;
		event = motionevent;
	}

	@Override
	public final void run() {
		if (manager.eventListener != null)
			manager.eventListener.onMotionEvent(event);
	}
}
