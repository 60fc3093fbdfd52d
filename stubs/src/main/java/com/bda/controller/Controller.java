package com.bda.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the vendor SDK's client (see BaseEvent), as a game uses it: init binds the service
 * that declares the IControllerService action, setListener gets its events on a Handler, and the
 * getters ask it for the current state of controller 1.
 */
public final class Controller {
	private static final int ACTIVITY_EVENT_RESUME = 5;
	private static final int ACTIVITY_EVENT_PAUSE = 6;

	final Context context;
	IControllerService service;
	ControllerListener listener;
	Handler handler;
	int activityEvent = ACTIVITY_EVENT_RESUME;

	final IControllerListener.Stub callback = new IControllerListener.Stub() {
		public void onKeyEvent(final KeyEvent event) {
			post(() -> listener.onKeyEvent(event));
		}

		public void onMotionEvent(final MotionEvent event) {
			post(() -> listener.onMotionEvent(event));
		}

		public void onStateEvent(final StateEvent event) {
			post(() -> listener.onStateEvent(event));
		}
	};

	final ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = IControllerService.Stub.asInterface(binder);
			register();
		}

		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	private Controller(Context context) {
		this.context = context;
	}

	public static Controller getInstance(Context context) {
		return new Controller(context);
	}

	/**
	 * Since Android 5.0 a service binds only by an explicit intent, so the package that declares
	 * the action is set on it.
	 */
	public boolean init() {
		Intent intent = new Intent(IControllerService.class.getName());
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
		if (services != null && !services.isEmpty()) {
			intent.setPackage(services.get(0).serviceInfo.packageName);
		}
		return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public void exit() {
		if (service != null) {
			try {
				service.unregisterListener(callback, activityEvent);
			} catch (RemoteException e) {
			}
			context.unbindService(connection);
			service = null;
		}
	}

	public void setListener(ControllerListener listener, Handler handler) {
		this.listener = listener;
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
		register();
	}

	public void onPause() {
		activityEvent = ACTIVITY_EVENT_PAUSE;
		register();
	}

	public void onResume() {
		activityEvent = ACTIVITY_EVENT_RESUME;
		register();
	}

	/**
	 * 0 while unbound.
	 */
	public int getState(int state) {
		try {
			return service == null ? 0 : service.getState(1, state);
		} catch (RemoteException e) {
			return 0;
		}
	}

	/**
	 * The key's action, 1 (up) while unbound.
	 */
	public int getKeyCode(int keyCode) {
		try {
			return service == null ? 1 : service.getKeyCode(1, keyCode);
		} catch (RemoteException e) {
			return 1;
		}
	}

	public float getAxisValue(int axis) {
		try {
			return service == null ? 0.0F : service.getAxisValue(1, axis);
		} catch (RemoteException e) {
			return 0.0F;
		}
	}

	void register() {
		if (service != null && listener != null) {
			try {
				service.registerListener2(callback, activityEvent);
			} catch (RemoteException e) {
			}
		}
	}

	void post(Runnable runnable) {
		if (listener != null) {
			handler.post(runnable);
		}
	}
}
