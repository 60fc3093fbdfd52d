package com.jalromex.tv.ui;

import android.view.View;

/**
 * A click on a pad button of RemoteCtrlActivity: its key pressed and released.
 */
final class ButtonClickListener implements View.OnClickListener
{
  final RemoteCtrlActivity activity;

  ButtonClickListener(RemoteCtrlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    int keyCode = TouchHandler.keyCodeOf(view.getId());
    RemoteCtrlActivity.sendCommand(activity, keyCode + ",0");
    RemoteCtrlActivity.sendCommand(activity, keyCode + ",1");
  }
}
