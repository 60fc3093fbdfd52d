/*
 * Shows the about page in the base middle area, appending the version string from AppUtils after
 * the label already in the layout's version text, and then hides the menu.
 */
package com.evsanix.appshare.newActivites;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.global.util.AppUtils;

public class SettingAboutActivity extends BaseActivity {

	@Override
	public final void setupContent() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		middleLayout.removeAllViews();
		View rootView = getLayoutInflater().inflate(R.layout.activity_setting_about, null);
		TextView versionText = (TextView) rootView.findViewById(R.id.version);
		versionText.append(AppUtils.getBluetoothConnVersion(this));
		middleLayout.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		hideMenu();
	}	
	
	
}
