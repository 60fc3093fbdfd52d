package com.jalromex.bluetooth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalromex.deviceconnector.DeviceConnector;

import java.io.IOException;
import java.io.OutputStream;

/**
 * SHAKE_RECEIVER: rumble the pad DEVICE_ID at strength WENG, left and right motors LEFTSHAKE and
 * RIGHTSHAKE (0 to 255). It is written to the pad's Bluetooth link as an OPD frame: 0x5A, length,
 * sequence 0, command 2 (output), 1 (rumble), the three levels and an XOR checksum that makes the
 * frame XOR to 0.
 */
public final class ShakeReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		OutputStream out = (OutputStream) DeviceConnector.outputStreams.get(intent.getIntExtra("DEVICE_ID", 0));
		if (out == null) {
			return;
		}
		byte[] frame = {0x5A, 7, 0, 2, 1, (byte) intent.getIntExtra("WENG", 0), (byte) intent.getIntExtra("LEFTSHAKE", 0), (byte) intent.getIntExtra("RIGHTSHAKE", 0), 0};
		for (int i = 0; i < frame.length - 1; i++) {
			frame[frame.length - 1] ^= frame[i];
		}
		try {
			out.write(frame);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
