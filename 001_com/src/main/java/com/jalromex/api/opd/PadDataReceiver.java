package com.jalromex.api.opd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.btcontroller.BaseData;
import com.jalromex.btcontroller.KeyData;
import com.jalromex.btcontroller.MotionData;
import com.jalromex.btcontroller.StateData;
import com.jalromex.btcontroller.broadcast.ControllerBroadcaster;

/**
 * The OPD twin of api.mpd.BroadcastDataReceiver: stores each pad's report and posts its events to
 * the listeners. A pad's first report also posts its connection state.
 */
final class PadDataReceiver extends BroadcastReceiver {
	final OpdControllerService service;

	PadDataReceiver(OpdControllerService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("Opd_Broadcast_Key")) {
			KeyData kd = (KeyData) intent.getParcelableExtra("keyData");
			store(kd.getPlayerOrder(), kd);
			this.service.mainHandler.post(new KeyEventBroadcaster(this.service, kd.getKeyCode(), kd.getKeyValue(), kd.getPlayerOrder()));
		} else if (action.equals("Opd_Broadcast_Motion")) {
			MotionData md = (MotionData) intent.getParcelableExtra("motionData");
			store(md.getPlayerOrder(), md);
			this.service.mainHandler.post(new MotionEventBroadcaster(this.service, md.getButtonStates(), md.getAxisValues(),
					md.getHatStates(), md.getPointerPositions(), md.getPlayerOrder()));
		} else if (action.equals("Opd_Broadcast_State")) {
			StateData sd = (StateData) intent.getParcelableExtra("stateData");
			if (ControllerBroadcaster.getCount() == 0) {
				this.service.active = false;
				this.service.mainHandler.post(new StateEventBroadcaster(this.service, sd.getLevel(), sd.getActive(), sd.getSequence()));
			}
		}
	}

	private void store(int playerOrder, BaseData data) {
		this.service.active = true;
		this.service.deviceName = data.getJoystickType();
		if (OpdControllerService.controllerStates.put(playerOrder, data) == null)
			this.service.mainHandler.post(new StateEventBroadcaster(this.service, 1, 1, playerOrder));
	}
}
