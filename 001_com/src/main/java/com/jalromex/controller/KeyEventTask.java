/*
 * Runnable that delivers one key event, rechecking the manager's listener at run time because it
 * may be cleared after posting.
 */
package com.jalromex.controller;

final class KeyEventTask implements Runnable {
	final Opd_KeyEvent event;

	final ControllerManager manager;

	public KeyEventTask(ControllerManager controllermanager, Opd_KeyEvent keyevent) {
		manager = controllermanager;
		event = keyevent;
	}

	@Override
	public final void run() {
		if (manager.eventListener != null)
			manager.eventListener.onKeyEvent(event);
	}

}
