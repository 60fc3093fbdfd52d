package com.evsanix.appshare.newActivites;

import android.view.LayoutInflater;
import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;

final class Ps3ClickListener implements View.OnClickListener {

	Ps3ClickListener(MainPs3Activity mainps3activity) {
		hostActivity = mainps3activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.right_button:
			// Replaces the middle content with the second page. The view is added before
			// bindViews, startWaiting and connectSixaxis run on it.
			hostActivity.middleLayout.removeAllViews();
			LayoutInflater layoutinflater = hostActivity.getLayoutInflater();
			int id = R.layout.activity_ps3_two;
			View view1 = layoutinflater.inflate(id, null);
			hostActivity.middleLayout.addView(view1);
			hostActivity.bindViews(view1);
			hostActivity.startWaiting();
			hostActivity.connectSixaxis();
			return;
		case R.id.bottom_submit:
			hostActivity.finish();
			return;
		default:
			return;
		}
	}

	final MainPs3Activity hostActivity;
}
