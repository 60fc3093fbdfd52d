/*
 * Turns update-check results into UI changes on the main thread, hiding the loading dialog first
 * for every message. Message 110 carries a version string in obj, 111 and 113 show toasts, 114
 * switches to the update view, and 115 restores the version text.
 */
package com.evsanix.appshare.newActivites.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;
import com.global.util.AppUtils;

final class SetUpdataHandler extends Handler {

	final SetUpdataActivity activity;

	SetUpdataHandler(SetUpdataActivity setupdataactivity) {
		activity = setupdataactivity;
	}

	public final void handleMessage(Message msg) {
		activity.hideDialog();
		switch (msg.what) {
		case 110:
			// An empty string means there is no newer version and shows the not-updated toast; any
			// other value, null included, switches to the update view.
			activity.latestVersion = (String) msg.obj;
			if (!"".equals(activity.latestVersion)) {
				activity.normalLayout.setVisibility(View.GONE);
				activity.updataLayout.setVisibility(View.VISIBLE);
				activity.messageText.setText(activity.latestVersion);
			} else {
				AppUtils.showToast(activity, activity.getResources()
						.getString(R.string.not_updata));
			}
			// Turns off the version button's clickable state after this result.
			activity.versionMessageButton.setClickable(false);
			break;
		case 111:
			AppUtils.showToast(activity, activity.getResources().getString(
					R.string.internet_error));
			break;
		case 113:
			AppUtils.showToast(activity, activity.getResources().getString(
					R.string.not_updata));
			break;
		case 114:
			activity.normalLayout.setVisibility(View.GONE);
			activity.updataLayout.setVisibility(View.VISIBLE);
			// If the download button was never pressed, 114 only switches views and leaves the
			// text unchanged.
			if(activity.downloading){
				activity.messageText.setText(activity.getResources().getString(
						R.string.updata_downloading));
				activity.messageText.setTextSize(30.0f);
				AppUtils.showToast(activity, activity.getResources().getString(
						R.string.updata_downloading));
			}
			break;
		case 115:
			activity.messageText.setText(activity.latestVersion);
			break;
		}
	}
}
