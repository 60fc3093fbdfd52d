/*
 * Fills the base layout's middle area with the activity_setting_about layout and appends the
 * result of AppUtils.getAppVersion to the version text view. loadContent only finishes the
 * activity.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppUtils;

/**
 * 设置-关于
 */
public class SetAboutActivity extends BaseActivity {

	
	@Override
	public final void loadContent() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainMiddleLayout.removeAllViews();
		LayoutInflater layoutInflater = getLayoutInflater();
		View contentView = layoutInflater.inflate(R.layout.activity_setting_about, null);
		TextView versionText = (TextView) contentView.findViewById(R.id.version);
		// append keeps any text the layout already gives this view and adds the version after it.
		versionText.append(AppUtils.getAppVersion(this));
		mainMiddleLayout.addView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
