package com.jalromex.tv.ui;

import android.view.View;

import com.global.AppShareApplication;

/**
 * Passes an empty type 13 message to the activity and closes the popup; the click does nothing
 * else.
 */
final class AppShareClickListener
implements View.OnClickListener
{

final DeviceP2PChatActivity_backup activity;

AppShareClickListener(DeviceP2PChatActivity_backup devicep2pchatactivity_backup)
{
  activity = devicep2pchatactivity_backup;
}

@Override
public final void onClick(View view)
{
  DeviceP2PChatActivity_backup.access$400(activity, AppShareApplication.messageFactory.createMessage("", 13));
  if(activity.popupWindow != null)
  {
      activity.popupWindow.dismiss();
  }
}
}
