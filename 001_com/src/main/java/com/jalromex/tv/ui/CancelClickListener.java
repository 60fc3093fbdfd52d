package com.jalromex.tv.ui;

import android.view.View;

/**
 * Closes the popup if present; repeated clicks change nothing.
 */
final class CancelClickListener implements View.OnClickListener
{

final DeviceP2PChatActivity activity;

CancelClickListener(DeviceP2PChatActivity devicep2pchatactivity)
{
  activity = devicep2pchatactivity;
}

@Override
public final void onClick(View view)
{
  if(activity.popupWindow != null)
  {
      activity.popupWindow.dismiss();
  }
}
}
