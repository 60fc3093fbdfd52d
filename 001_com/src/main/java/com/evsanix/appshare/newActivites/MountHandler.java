/*
 * Drives the SD-card mount screen through its stages on the handler's thread. Codes 10, 11 and 12
 * carry a percentage in arg1 for the check, copy and mount bars. Code 3 ends checking and starts
 * copying, code 4 ends copying and starts mounting, and code 5 reports success. Codes 0, 1, 2 and
 * 6 show a failure text, and 13 starts the check.
 */
package com.evsanix.appshare.newActivites;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;

final class MountHandler extends Handler {
	final SettingMountActivity activity;
	
	MountHandler(SettingMountActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			// arg1 is written unchanged to both the label and the bar, so 42 shows "42%".
			int ix = msg.arg1;
			activity.checkProgress.setText(ix + "%");
			activity.checkProgressBar.setProgress(ix);
			break;
		case 11:
			int iy = msg.arg1;
			activity.copyProgress.setText(iy + "%");
			activity.copyProgressBar.setProgress(iy);
			break;
		case 12:
			int iz = msg.arg1;
			activity.mountProgress.setText(iz + "%");
			activity.mountProgressBar.setProgress(iz);
			break;
		case 1:
			SettingMountActivity.showFailure(activity);
			activity.warnText.setText(R.string.check_warn_nospace);
			break;
		case 3:
			// Grey 0xFF888888 marks a finished stage and white marks the active one.
			activity.checkText.setTextColor(0xFF888888);
			activity.checkProgress.setTextColor(0xFF888888);
			activity.copyingLayout.setVisibility(View.VISIBLE);
			activity.copyText.setTextColor(Color.WHITE);
			SettingMountActivity.startCopy(activity);
			break;
		case 4:
			activity.copyText.setTextColor(0xFF888888);
			activity.copyProgress.setTextColor(0xFF888888);
			activity.mountingLayout.setVisibility(View.VISIBLE);
			activity.mountText.setTextColor(Color.WHITE);
			SettingMountActivity.startMount(activity);
			break;
		case 5:
			activity.checkText.setTextColor(0xFF888888);
			activity.checkProgress.setTextColor(0xFF888888);
			activity.mountProgress.setTextColor(0xFF888888);
			activity.mountText.setTextColor(0xFF888888);
			Toast.makeText(activity, R.string.check_warn_mountsuccess,
					Toast.LENGTH_LONG).show();
			// Message 7 is posted one second later so the success toast is seen before the screen
			// closes.
			activity.handler.sendEmptyMessageDelayed(7, 1000);
			break;
		case 0:
			SettingMountActivity.showFailure(activity);
			activity.warnText.setText(R.string.check_warn_nosdcard);
			break;
		case 2:
			SettingMountActivity.showFailure(activity);
			activity.warnText.setText(R.string.check_warn_nospace);
			break;
		case 13:
			SettingMountActivity.checkMount(activity);
			break;
		case 6:
			activity.warnText.setText(R.string.check_warn_mountfaliure);
			break;
		case 7:
			// The flag is stored with commit, which writes it synchronously before finish closes
			// the screen.
			SharedPreferences sp = activity.getSharedPreferences("handleSetting",
					Context.MODE_MULTI_PROCESS);
			Editor e = sp.edit();
			e.putBoolean("isSupportSDcard", true).commit();
			activity.finish();
		}
	}
}
