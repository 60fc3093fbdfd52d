/*
 * Receives the bind result for ControllerManager.connect. On connect it wraps the binder as the
 * service interface, registers the event listener and attaches the monitor when a callback is set.
 * If the manager is already in state 5, it resends state 5 and then 7. On disconnect it only
 * clears the service, so later calls fall back to their defaults.
 */
package com.jalromex.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class ControllerServiceConnection implements ServiceConnection {
	final ControllerManager manager;

	ControllerServiceConnection(ControllerManager controllermanager) {
		manager = controllermanager;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		manager.service = ControllerServiceStub.asInterface(ibinder);
		manager.registerListener();
		if (manager.callback != null && manager.service != null) {
			try {
				manager.service.attachMonitor(manager.monitor, manager.state);
			} catch (RemoteException remoteexception) {
			}
		}
		if (manager.state == 5) {
			manager.sendStatus(5);
			manager.sendStatus(7);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
		manager.service = null;
	}
}
