/*
 * Guides the user through enabling and then selecting the app's virtual input method, showing one
 * of three step layouts. updateLayoutVisibility picks the step from DeviceUtils checks on create
 * and on every resume, so returning from system settings moves the screen forward. The second step
 * opens the system picker and starts ImeRefreshTask every 500 ms, and also schedules a one-off
 * CancelTimerTask after 300000 ms (five minutes). The refresh timer is cancelled when the user
 * finishes or the screen is destroyed.
 */
package com.evsanix.appshare.newActivites;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;
import com.global.AppShareApplication;
import com.global.util.DeviceUtils;

import java.util.Timer;

public class SettingIMEActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout firstLayout = null;
	private RelativeLayout secondLayout = null;
	private RelativeLayout completeLayout = null;
	private Button firstButton = null;
	private Button secondButton = null;
	private Button completeButton = null;

	/**
	 * Drops the reference only and does not cancel the timer, so a later second-button click can
	 * start a new one.
	 */
	static void clearTimer(SettingIMEActivity activity) {
		activity.timer = null;
	}

	@Override
	public final void setupContent() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.first_button:
			// 设置语言;
			if ("创维TV输入法".equals(AppShareApplication.getInstance().getCurrentImeName())) {
				return;
			}
			try {
				intent = new Intent();
				// The device brand picks the target screen: one brand value opens locale settings,
				// two open input method settings, and all others open the stock settings app's
				// language screen by explicit component. Any exception while doing this shows a
				// toast and closes the screen.
				if (AppShareApplication.deviceBrand.equals("hisense")) {
					intent.setAction(android.provider.Settings.ACTION_LOCALE_SETTINGS);
				} else if ("haier".equals(AppShareApplication.deviceBrand)||"LeaderSMARTTV".equals(AppShareApplication.deviceBrand)) {
					intent.setAction(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
				} else {
					intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.LanguageSettings"));
					intent.setAction("android.intent.action.VIEW");
				}
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, R.string.notsupportime, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				finish();
			}
			break;
		case R.id.second_button:
			// 设置当前输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showInputMethodPicker();
			// Allows only one refresh timer at a time; it runs immediately and then every 500 ms.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new ImeRefreshTask(this), 0, 500);
			}
			// This timer is never stored, so onDestroy cannot cancel it; a new one is created on
			// every click.
			Timer timer2 = new Timer();
			timer2.schedule(new CancelTimerTask(this), 300000);
			break;
		case R.id.comple_button:
			// 完成;
			finish();
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			break;
		}
	}
	
	/**
	 * Null whenever no refresh timer is running.
	 */
	Timer timer = null;
	Handler handler = new ImeHandler(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_input_method);
		firstLayout = (RelativeLayout) this.findViewById(R.id.first_layout);
		secondLayout = (RelativeLayout) this.findViewById(R.id.second_layout);
		completeLayout = (RelativeLayout) this.findViewById(R.id.comple_layout);
		firstLayout.setVisibility(View.VISIBLE);
		hideMenu();
		firstButton = (Button) this.findViewById(R.id.first_button);
		secondButton = (Button) this.findViewById(R.id.second_button);
		completeButton = (Button) this.findViewById(R.id.comple_button);
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		updateLayoutVisibility();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLayoutVisibility();
	}

	@Override
	protected void onDestroy() {
		// Stops the repeating refresh so it does not keep firing after the screen is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * Active takes precedence over enabled: active shows the finish step, enabled but not active
	 * shows the selection step, and otherwise the first step shows.
	 */
	public final void updateLayoutVisibility() {
		if(DeviceUtils.isVirtualImeActive(this)) {
			firstLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.GONE);
			completeLayout.setVisibility(View.VISIBLE);
		} else if(DeviceUtils.isVirtualImeEnabled(this)) {
			firstLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.VISIBLE);
			completeLayout.setVisibility(View.GONE);
		} else {
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);
			completeLayout.setVisibility(View.GONE);
		}
	}
}
