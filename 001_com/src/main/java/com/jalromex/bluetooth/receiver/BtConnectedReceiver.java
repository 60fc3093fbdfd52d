package com.jalromex.bluetooth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.api.mpd.ControllerService;

/**
 * A pad connected (extra address): the service reports it to its clients.
 */
public final class BtConnectedReceiver extends BroadcastReceiver {
	final ControllerService service;

	public BtConnectedReceiver(ControllerService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		service.connectedAddress = intent.getStringExtra("address");
		ControllerService.touchOverride = true;
		service.postStateEvent(1, 1, 1);
	}
}
