/*
 * Binder stub that the manager attaches as its monitor when a callback is set; it receives monitor
 * events made of two ints and a string.
 */
package com.jalromex.controller;

final class ControllerMonitorListener extends OpdControllerMonitorStub {
	final ControllerManager manager;

	ControllerMonitorListener(ControllerManager controllermanager) {
		manager = controllermanager;
	}

	@Override
	public final void onMonitorEvent(int i, int j, String obj) {
		if (manager.callback != null) {
			OpdCallback currentCallback = manager.callback;
		}
	}
}
