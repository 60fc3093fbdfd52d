/*
 * Binder-side listener that passes key, motion and state events on to its ControllerManager's
 * eventListener. If the manager has a handler, each event is wrapped in a task and posted to that
 * handler's thread; otherwise the task runs at once on the calling binder thread. Events that
 * arrive while no listener is set are dropped.
 */
package com.jalromex.controller;

final class ControllerEventListener extends OpdControllerListenerStub {
	final ControllerManager manager;

	ControllerEventListener(ControllerManager controllermanager) {
		manager = controllermanager;
	}

	@Override
	public final void onKeyEvent(Opd_KeyEvent keyevent) {
		if (manager.eventListener != null) {
			KeyEventTask keyeventtask = new KeyEventTask(manager, keyevent);
			if (manager.handler != null)
				manager.handler.post(keyeventtask);
			else
				keyeventtask.run();
		}
	}

	@Override
	public final void onMotionEvent(Opd_MotionEvent motionevent) {
		if (manager.eventListener != null) {			
			MotionEventTask motioneventtask = new MotionEventTask(manager,
					motionevent);
			if (manager.handler != null)
				manager.handler.post(motioneventtask);
			else
				motioneventtask.run();
		}
	}

	@Override
	public final void onStateEvent(Opd_StateEvent stateevent) {
		if (manager.eventListener != null) {
			StateEventTask stateeventtask = new StateEventTask(manager,
					stateevent);
			if (manager.handler != null)
				manager.handler.post(stateeventtask);
			else
				stateeventtask.run();
		}
	}
}
