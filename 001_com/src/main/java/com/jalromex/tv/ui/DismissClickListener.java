package com.jalromex.tv.ui;

import android.view.View;

/**
 * Closes the popup if present; repeated clicks change nothing.
 */
final class DismissClickListener implements View.OnClickListener
{

final DeviceP2PChatActivity_backup activity;

DismissClickListener(DeviceP2PChatActivity_backup devicep2pchatactivity_backup)
{
  activity = devicep2pchatactivity_backup;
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
