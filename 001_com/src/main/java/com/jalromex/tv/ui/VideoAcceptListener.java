package com.jalromex.tv.ui;

import android.content.Intent;
import android.view.View;

import com.global.AppShareApplication;

/**
 * Passes an empty type 12 message to the activity, opens VideoChat with this peer's name and IP
 * extras, then closes the popup.
 */
final class VideoAcceptListener
implements View.OnClickListener
{

final DeviceP2PChatActivity activity;

VideoAcceptListener(DeviceP2PChatActivity devicep2pchatactivity)
{
  activity = devicep2pchatactivity;
}

@Override
public final void onClick(View view)
{
  DeviceP2PChatActivity.sendChatMessage(activity, AppShareApplication.instance.createMessage("", 12));
  Intent intent = new Intent(activity, VideoChat.class);
  intent.putExtra("name", activity.getIntent().getStringExtra("name"));
  intent.putExtra("IP", activity.remoteIp);
  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  activity.startActivity(intent);
  if(activity.popupWindow != null)
  {
      activity.popupWindow.dismiss();
  }
}
}
