package com.jalromex.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

/**
 * Main-thread handler for the P2P chat; unlisted codes are ignored.
 */
final class ChatHandler extends Handler
{
  final DeviceP2PChatActivity activity;

  ChatHandler(DeviceP2PChatActivity devicep2pchatactivity)
  {
     activity = devicep2pchatactivity;
  }

	@Override
  public final void handleMessage(Message message)
  {
      switch(message.what)
      {
      default:
          break;
      case 987137:
      	// The popup is shown only if it exists; PopupShowRunnable sends this code once the window
      	// is ready.
      	if(activity.popupWindow != null && !activity.popupWindow.isShowing())
      	{
      		activity.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
      	}
      	break;
      // The peer's keys show in the message line.
      case 5:
          activity.recvMsgText.setText(String.valueOf(message.obj));
          break;
      // Both codes only show obj as a toast.
      case 987140:
      case 987141:
      	activity.showToast((String)message.obj);
      	break;
      }
  }
}
