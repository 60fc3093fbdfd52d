package com.jalromex.tv.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.jalromex.calvanex.bluetoothconn.R;

/**
 * RemoteCtrlActivity's buttons: a pad button's press (action 0) and release (action 1) go out as
 * the command "key code,action"; the mode buttons open their screens.
 */
final class ControllerTouchListener implements View.OnTouchListener, View.OnClickListener
{
  final RemoteCtrlActivity activity;

  ControllerTouchListener(RemoteCtrlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
    {
      RemoteCtrlActivity.sendCommand(activity, TouchHandler.keyCodeOf(view.getId()) + "," + action);
    }
    return false;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.tiganBtn:
        activity.startActivity(new Intent(activity, TypeCtrlTiganActivity.class));
        break;
      case R.id.shubiaoBtn:
        activity.startActivity(new Intent(activity, TypeCtrlMouseActivity.class));
        break;
      case R.id.touchBtn:
        activity.startActivity(new Intent(activity, TypeCtrlTouchActivity.class));
        break;
    }
  }
}
