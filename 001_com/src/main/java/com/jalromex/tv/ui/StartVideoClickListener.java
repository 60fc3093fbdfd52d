package com.jalromex.tv.ui;

import android.content.Intent;
import android.view.View;

import com.global.AppShareApplication;

/**
 * Passes an empty type 12 message to the activity, opens VideoChat with this peer's name and IP
 * extras, then closes the popup.
 */
final class StartVideoClickListener
implements View.OnClickListener
{

final DeviceP2PChatActivity_backup activity;

StartVideoClickListener(DeviceP2PChatActivity_backup devicep2pchatactivity_backup)
{
  activity = devicep2pchatactivity_backup;
}

@Override
public final void onClick(View view)
{
  DeviceP2PChatActivity_backup.access$400(activity, AppShareApplication.messageFactory.createMessage("", 12));
  Intent intent = new Intent(activity, VideoChat.class);
  intent.putExtra("name", activity.nameText.getText().toString());
  intent.putExtra("IP", activity.ip);
  intent.setFlags(0x4000000);
  activity.startActivity(intent);
  if(activity.popupWindow != null)
  {
      activity.popupWindow.dismiss();
  }
}
}
