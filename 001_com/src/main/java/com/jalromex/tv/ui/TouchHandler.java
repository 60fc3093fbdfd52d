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

	/** The key code a pad button sends, or -1 for a view that is no pad button. */
	static int keyCodeOf(int id)
	{
		switch (id)
		{
			case R.id.upBtn: return 19;
			case R.id.downBtn: return 20;
			case R.id.leftBtn: return 21;
			case R.id.rightBtn: return 22;
			case R.id.a_btn: return 96;
			case R.id.b_btn: return 97;
			case R.id.x_btn: return 99;
			case R.id.y_btn: return 100;
			case R.id.L1: return 102;
			case R.id.R1: return 103;
			case R.id.L2: return 104;
			case R.id.R2: return 105;
			case R.id.L3: return 106;
			case R.id.R3: return 107;
			case R.id.startBtn: return 108;
			case R.id.selectBtn: return 109;
			default: return -1;
		}
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getAction();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP)
		{
			return false;
		}
		int keyCode = keyCodeOf(view.getId());
		if (keyCode == -1)
		{
			return false;
		}
		activity.keyCode = keyCode;
		activity.keyAction = action;
		activity.lastKeyEvent = new Opd_KeyEvent(activity.eventType, SystemClock.uptimeMillis(), 0, activity.keyCode, action, -1, -1);
		DeviceP2PChatActivity.forwardKeyEvent(activity, activity.lastKeyEvent);
		return false;
	}
}
