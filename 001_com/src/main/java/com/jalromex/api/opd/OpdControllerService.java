package com.jalromex.api.opd;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import com.jalromex.api.mpd.ControllerService;
import com.jalromex.controller.OpdControllerService2;

import java.util.HashMap;

/**
 * Host of the OPD controller binder (ControllerCallback), the twin of api.mpd.ControllerService:
 * it is fed by the same Opd_Broadcast_* pad broadcasts and keeps the last report of each pad in
 * controllerStates, keyed by the pad's player order (1 to 4).
 */
public final class OpdControllerService extends Service {
	static HashMap controllerStates;
	// True while vibration is on.
	static boolean enabled;
	boolean started;
	boolean active;
	String deviceName = "";
	final Handler mainHandler = new Handler();
	final RemoteCallbackList keyCallbacks = new RemoteCallbackList();
	final RemoteCallbackList motionCallbacks = new RemoteCallbackList();
	final RemoteCallbackList stateCallbacks = new RemoteCallbackList();
	final RemoteCallbackList extraCallbacks = new RemoteCallbackList();
	final ControllerCallback binder = new ControllerCallback(this);
	final IdleStopper idleStopper = new IdleStopper(this);
	private final BroadcastReceiver padDataReceiver = new PadDataReceiver(this);

	@Override
	public final void onCreate() {
		super.onCreate();
		controllerStates = new HashMap();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Opd_Broadcast_Key");
		intentFilter.addAction("Opd_Broadcast_Motion");
		intentFilter.addAction("Opd_Broadcast_State");
		registerReceiver(padDataReceiver, intentFilter, ControllerService.PAD_EVENT_PERMISSION, null);
	}

	@Override
	public final void onDestroy() {
		unregisterReceiver(padDataReceiver);
		keyCallbacks.kill();
		motionCallbacks.kill();
		stateCallbacks.kill();
		extraCallbacks.kill();
		super.onDestroy();
	}

	@Override
	public final IBinder onBind(Intent intent) {
		onRebind(intent);
		return binder;
	}

	@Override
	public final void onRebind(Intent intent) {
		if (OpdControllerService2.class.getName().equals(intent.getAction()))
			idleStopper.resetIdleTimer();
	}

	/**
	 * When the last client has gone, the service stops after three minutes unless one binds again.
	 */
	@Override
	public final boolean onUnbind(Intent intent) {
		if (OpdControllerService2.class.getName().equals(intent.getAction()) && --idleStopper.idleCount == 0)
			mainHandler.postDelayed(idleStopper.stopTask, 180000L);
		return true;
	}
}
