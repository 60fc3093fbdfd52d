package com.jalromex.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

/**
 * Main-thread handler for the P2P chat; unlisted codes are ignored.
 */
final class DeviceP2PHandler extends Handler
{
  final DeviceP2PChatActivity_backup activity;

  DeviceP2PHandler(DeviceP2PChatActivity_backup devicep2pchatactivity_backup)
  {
     activity = devicep2pchatactivity_backup;
  }

	@Override
  public final void handleMessage(Message message)
  {
      switch(message.what)
      {
      default:
          break;
      case 987137:
      	// The popup is shown only if it exists; P2PReadyRunnable sends this code once the window
      	// is ready.
      	if(activity.popupWindow != null)
      	{
      		activity.popupWindow.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
      	}
      	break;
      case 987138:
          // arg1 and the string obj are passed on, with a different constant for each of the two
          // codes.
          DeviceP2PChatActivity_backup.access$100(activity, message.arg1, (String)message.obj, 16711681);
          break;
      case 987139:
      	DeviceP2PChatActivity_backup.access$100(activity, message.arg1, (String)message.obj, 16711682);
      	break;
      // Both codes only show obj as a toast.
      case 987140:
      case 987141:
      	activity.showToast((String)message.obj);
      	break;
      }
  }
}
