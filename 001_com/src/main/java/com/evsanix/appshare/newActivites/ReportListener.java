package com.evsanix.appshare.newActivites;

import java.util.HashMap;

/**
 * com.calvanex.api.e 的回调，将收到的数据交给 MainConnectingActivity 处理
 * 
 */
final class ReportListener implements com.calvanex.api.e {

	final MainConnectingActivity hostActivity;

	ReportListener(MainConnectingActivity mainconnectingactivity) {
		this.hostActivity = mainconnectingactivity;
	}

	/**
	 * Hands the map as-is to the static MainConnectingActivity.sendReport; nothing is copied or
	 * checked here.
	 */
	public final void a(HashMap hashmap) {
		MainConnectingActivity.sendReport(hashmap);
	}
}
