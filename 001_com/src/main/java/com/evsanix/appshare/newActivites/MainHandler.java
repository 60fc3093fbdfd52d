/*
 * Handles main screen messages on the handler's thread. It shows toasts for connection, network
 * and update results, and refreshes the pad buttons from a device list.
 */
package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;
import com.global.util.AppUtils;

import java.util.ArrayList;

final class MainHandler extends Handler {
	final MainActivity activity;
	
	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4353: // 0x1101   连接失败
			Toast.makeText(
					activity.context,
					activity.getString(R.string.remin_connfail),
					Toast.LENGTH_LONG).show();
			break;
		// Message 101 carries the device list in obj. It is stored in padList before
		// updatePadButtons receives it.
		case 101:
			ArrayList list = (ArrayList) msg.obj;
			activity.padList = list;
			activity.updatePadButtons(list);
			break;

		// Codes 111, 114 and 113 each show one string resource through AppUtils.showToast. Any
		// other code is ignored.
		case 111:
			AppUtils.showToast(
					activity,
					activity.getResources().getString(
							R.string.internet_error));
			break;
		case 114:
			AppUtils.showToast(
					activity,
					activity.getResources().getString(
							R.string.updata_downloading));
			break;
		case 113:
			AppUtils.showToast(
					activity,
					activity.getResources().getString(
							R.string.not_updata));
		}
	}
}
