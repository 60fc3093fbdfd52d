package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

import com.calvanex.api.DeviceListListener;

import java.util.ArrayList;

final class DeviceCallback implements DeviceListListener {
	final Handler handler;
	
	DeviceCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDeviceList(ArrayList deviceConnectTypeList) {
		String s = "连接设备数" + deviceConnectTypeList.size();
		// The list goes to the screen's handler as message 101, which shows its pads.
		Message message = new Message();
		message.obj = deviceConnectTypeList;
		message.what = 101;
		handler.sendMessage(message);
	}
}
