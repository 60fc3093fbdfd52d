package com.jalromex.tv.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.model.Opd_KeyEvent;

/**
 * Sends a pad button's press (action 0) and release (action 1) to the peer as key data (data type
 * 0; type 1 is touch), with the key codes of DeviceState.keyIds.
 */
final class TouchHandler implements View.OnTouchListener
{
	final DeviceP2PChatActivity activity;

	TouchHandler(DeviceP2PChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getAction();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP)
		{
			return false;
		}
		switch (view.getId())
		{
			case R.id.upBtn: activity.keyCode = 19; break;
			case R.id.downBtn: activity.keyCode = 20; break;
			case R.id.leftBtn: activity.keyCode = 21; break;
			case R.id.rightBtn: activity.keyCode = 22; break;
			case R.id.a_btn: activity.keyCode = 96; break;
			case R.id.b_btn: activity.keyCode = 97; break;
			case R.id.x_btn: activity.keyCode = 99; break;
			case R.id.y_btn: activity.keyCode = 100; break;
			case R.id.L1: activity.keyCode = 102; break;
			case R.id.R1: activity.keyCode = 103; break;
			case R.id.L2: activity.keyCode = 104; break;
			case R.id.R2: activity.keyCode = 105; break;
			case R.id.L3: activity.keyCode = 106; break;
			case R.id.R3: activity.keyCode = 107; break;
			case R.id.startBtn: activity.keyCode = 108; break;
			case R.id.selectBtn: activity.keyCode = 109; break;
			default: return false;
		}
		activity.keyAction = action;
		activity.lastKeyEvent = new Opd_KeyEvent(activity.eventType, SystemClock.uptimeMillis(), 0, activity.keyCode, action, -1, -1);
		DeviceP2PChatActivity.forwardKeyEvent(activity, activity.lastKeyEvent);
		return false;
	}
}
