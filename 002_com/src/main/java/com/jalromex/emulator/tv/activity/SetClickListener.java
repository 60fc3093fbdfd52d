/*
 * Handles settings screen clicks. The version entry, when netState is not 0, shows a check_version
 * toast and runs the update check on a new UpdateCheckThread; with netState 0 it only shows
 * network_error. The about entry opens SetAboutActivity.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalromex.android.tv.R;

final class SetClickListener implements View.OnClickListener {

	final MainSetActivity activity;
	
	SetClickListener(final MainSetActivity callerActivity) {
		activity = callerActivity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		
		case R.id.setting_version:
			if (activity.netState != 0) {
				Toast.makeText(activity, R.string.check_version,
						Toast.LENGTH_LONG).show();
				// The thread gets this listener and reads the activity and its handler through it.
				new UpdateCheckThread(this).start();
			} else {
				Toast.makeText(activity, R.string.network_error,
						Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.setting_about:
			activity.startActivity(new Intent(activity, SetAboutActivity.class));
			break;
			
		}
	}

}
