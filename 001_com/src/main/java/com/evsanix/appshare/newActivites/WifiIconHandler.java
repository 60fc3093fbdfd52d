package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

import com.jalromex.calvanex.bluetoothconn.R;

/**
 * 根据消息切换 wifi 图标
 * 
 */
final class WifiIconHandler extends Handler {

	WifiIconHandler(BaseActivity baseactivity) {
		super();
		hostActivity = baseactivity;
	}

	public final void handleMessage(Message message) {
		// Code 110 shows the wifi drawable and 119 the nowifi drawable; other codes leave the icon
		// unchanged.
		switch (message.what) {
		case 110:
			hostActivity.wifiIcon.setBackgroundResource(R.drawable.wifi);
			break;
		case 119:
			hostActivity.wifiIcon.setBackgroundResource(R.drawable.nowifi);
			break;
		default:
		}
	}

	final BaseActivity hostActivity;
}
