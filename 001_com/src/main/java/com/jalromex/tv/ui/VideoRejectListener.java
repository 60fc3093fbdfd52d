package com.jalromex.tv.ui;

import android.view.View;

import com.global.AppShareApplication;

/**
 * Passes an empty type 13 message to the activity and closes the popup; the click does nothing
 * else.
 */
final class VideoRejectListener
implements View.OnClickListener
{

final DeviceP2PChatActivity activity;

VideoRejectListener(DeviceP2PChatActivity devicep2pchatactivity)
{
  activity = devicep2pchatactivity;
}

@Override
public final void onClick(View view)
{
  DeviceP2PChatActivity.sendChatMessage(activity, AppShareApplication.instance.createMessage("", 13));
  if(activity.popupWindow != null)
  {
      activity.popupWindow.dismiss();
  }
}
}
