/*
 * Handles messages for the settings screen: it dismisses the activity's dialog for every message,
 * then shows a short toast, the fixed text for what 113 and the updata_downloading string for 114;
 * other values only dismiss the dialog.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalromex.android.tv.R;

final class SetHandler extends Handler {

	final MainSetActivity activity;
	
	SetHandler(final MainSetActivity callerActivity) {
		activity = callerActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.dismissDialog();
		
		switch (msg.what) {
		
		case 113:
			Toast.makeText(activity,
					"当前为最新版本",
					Toast.LENGTH_SHORT).show();
			break;
			
		case 114:
			Toast.makeText(activity,
					R.string.updata_downloading,
					Toast.LENGTH_SHORT).show();
			break;
			
		}
	}
	
}
