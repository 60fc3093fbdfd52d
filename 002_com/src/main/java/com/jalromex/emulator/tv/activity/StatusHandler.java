/*
 * Updates a BaseActivity's status area from messages. Code 1 reads the result map from the
 * activity's weatherThread, shows its icon and text, and saves both in SystemSettings with a
 * timestamp. Codes 110 and 119 switch the wifi icon between two drawables, and any other code is
 * ignored.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.SystemSettings;

import java.util.Date;

final class StatusHandler extends Handler {

	final BaseActivity activity;

	StatusHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.pendingParams = ((BaseActivity) activity).weatherThread.getResult();
			// A null result leaves the earlier icon and text in place and saves nothing.
			if (activity.pendingParams != null) {
				((BaseActivity) activity).weatherIcon.setBackgroundResource(((Integer) activity.pendingParams
						.get("drawable")).intValue());
				((BaseActivity) activity).weatherText.setText(activity.pendingParams
						.get("wendu").toString());
				((BaseActivity) activity).weatherIcon.setVisibility(View.VISIBLE);
				((BaseActivity) activity).weatherText.setVisibility(View.VISIBLE);
				SystemSettings.putSetting(activity, "today_weather_icon",
						activity.pendingParams.get("drawable").toString());
				SystemSettings.putSetting(activity, "today_weather_text",
						activity.pendingParams.get("wendu").toString());
				// The time is saved as milliseconds since the epoch, turned into a string.
				SystemSettings.putSetting(activity, "today_weather_time", new Date()
						.getTime() + "");
			}
			break;
		case 110:
			((BaseActivity) activity).wifiIcon
					.setBackgroundResource(R.drawable.wifi);
			break;
		case 119:
			((BaseActivity) activity).wifiIcon
					.setBackgroundResource(R.drawable.nowifi);
			break;

		}

	}
}
