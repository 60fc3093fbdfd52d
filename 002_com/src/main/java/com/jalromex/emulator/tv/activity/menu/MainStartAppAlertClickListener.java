/*
 * OK launches a fixed package through AppUtils.launchApp and falls through to the Cancel case, so
 * both buttons finish the alert. Clicks on other ids do nothing.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.view.View;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppUtils;

final class MainStartAppAlertClickListener implements View.OnClickListener {
	final MainStartAppAlertActivity activity;

	MainStartAppAlertClickListener(MainStartAppAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.mainmenu_menu1:
			AppUtils.launchApp(activity, "com.jalromex.calvanex.bluetoothconn");
			// 启动后继续执行，同样关闭界面
		case R.id.mainmenu_menu2:
			activity.finish();
			break;
		}
	}
}
