package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;

import java.util.ArrayList;

/**
 * MainConnectingActivity's handler, as MainHandler is MainActivity's: 4353 the connect-failure
 * toast, 101 the pad list in obj.
 */
final class MainConnectingHandler extends Handler {
	final MainConnectingActivity activity;

	MainConnectingHandler(MainConnectingActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4353:
			Toast.makeText(activity, activity.getString(R.string.remin_connfail), Toast.LENGTH_LONG).show();
			break;
		case 101:
			MainConnectingActivity.showPads(activity, (ArrayList) msg.obj);
			break;
		}
	}
}
