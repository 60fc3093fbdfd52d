package com.evsanix.appshare.newActivites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SuccessToastReceiver extends BroadcastReceiver {

	SuccessToastReceiver(MainConnectingActivity mainconnectingactivity) {
		super();
		hostActivity = mainconnectingactivity;
	}

	public final void onReceive(Context context, Intent intent) {
		// The intent is not read, so any delivery shows the
		// toast.
		Toast.makeText(hostActivity.context, "success", Toast.LENGTH_SHORT).show();
	}

	final MainConnectingActivity hostActivity;
}
