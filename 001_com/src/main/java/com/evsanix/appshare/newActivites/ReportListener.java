package com.evsanix.appshare.newActivites;

import java.util.HashMap;

/**
 * com.calvanex.api.MapResultListener 的回调，将收到的数据交给 MainConnectingActivity 处理
 * 
 */
final class ReportListener implements com.calvanex.api.MapResultListener {

	final MainConnectingActivity hostActivity;

	ReportListener(MainConnectingActivity mainconnectingactivity) {
		this.hostActivity = mainconnectingactivity;
	}

	/**
	 * Hands the map as-is to the static MainConnectingActivity.applySettings; nothing is copied or
	 * checked here.
	 */
	public final void onResult(HashMap hashmap) {
		MainConnectingActivity.applySettings(hashmap);
	}
}
