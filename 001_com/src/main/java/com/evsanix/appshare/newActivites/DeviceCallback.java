package com.evsanix.appshare.newActivites;

import android.os.Message;

import com.calvanex.api.DeviceListListener;

import java.util.ArrayList;

final class DeviceCallback implements DeviceListListener {
	final MainActivity activity;
	
	DeviceCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDeviceList(ArrayList deviceConnectTypeList) {
		String s = "连接设备数" + deviceConnectTypeList.size();
		// The list goes to the main handler as message 101, which stores it in padList.
		Message message = new Message();
		message.obj = deviceConnectTypeList;
		message.what = 101;
		activity.handler.sendMessage(message);
	}
}
