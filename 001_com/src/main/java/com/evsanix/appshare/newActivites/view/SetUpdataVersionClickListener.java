/*
 * On click, sends an empty message 110 to the activity's handler, which SetUpdataHandler treats as
 * a version result with no obj.
 */
package com.evsanix.appshare.newActivites.view;

import android.view.View;

final class SetUpdataVersionClickListener implements View.OnClickListener {
	final SetUpdataActivity activity;

	SetUpdataVersionClickListener(SetUpdataActivity setupdataactivity) {
		activity = setupdataactivity;
	}

	public final void onClick(View v) {
		activity.handler.sendEmptyMessage(110);
	}
}
