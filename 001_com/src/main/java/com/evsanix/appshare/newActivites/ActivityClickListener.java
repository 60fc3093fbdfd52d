package com.evsanix.appshare.newActivites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.entity.MyGame_Entity;

/**
 * Clicks of the menu bar and of the pad slots: each opens its screen. Other views do nothing.
 */
final class ActivityClickListener implements View.OnClickListener {
	final BaseActivity activity;

	ActivityClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.about_us:
			intent.setClass(activity, SettingAboutActivity.class);
			break;
		case R.id.mygame:
			// The grid of supported games (type 3), paged as it scrolls.
			MyGame_Entity entity = new MyGame_Entity();
			entity.setTitle(activity, R.string.market);
			entity.setType(3);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isOnePage", false);
			bundle.putSerializable("Entity", entity);
			intent.putExtra("Bundle", bundle);
			intent.setClass(activity, GridViewActivity.class);
			break;
		case R.id.more:
			intent.setClass(activity, MainSettingActivity.class);
			break;
		case R.id.ps3:
			intent.setClass(activity, MainPs3Activity.class);
			break;
		case R.id.normal:
			intent.setClass(activity, ManualConnectActivity.class);
			break;
		case R.id.p1:
		case R.id.p2:
		case R.id.p3:
		case R.id.p4:
		case R.id.add:
			intent.setClass(activity, MainAddGamePadActivity.class);
			break;
		default:
			return;
		}
		activity.startActivity(intent);
	}
}
