package com.jalromex.tv.ui;

import android.view.View;
import android.widget.Toast;

import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.SharedFile;
import com.jalromex.tv.net.ChatConnection;
import com.global.AppShareApplication;

import java.io.File;
import java.io.IOException;

/**
 * Sends a chosen file, records the list position of its message and closes the popup.
 */
final class SendFileClickListener
implements View.OnClickListener
{
private final String path;

final DeviceP2PChatActivity_backup activity;

SendFileClickListener(DeviceP2PChatActivity_backup devicep2pchatactivity_backup, String s)
{
 activity = devicep2pchatactivity_backup;
 path = s;
}

@Override
public final void onClick(View view)
{
 File file = new File(path);
 // A missing file only shows a toast, and nothing is sent.
 if(!file.exists())
 {
     Toast.makeText(activity, "发送的文件已不存在", Toast.LENGTH_SHORT).show();
 } else
 {
     activity.chatConnection = ChatConnection.getInstance();
     ChatConnection chatconnection = activity.chatConnection;
     DeviceP2PChatActivity_backup devicep2pchatactivity_backup = activity;
     chatconnection.setListener(devicep2pchatactivity_backup);
     // A failed start is only logged; the message is still built and passed on below.
     if(!activity.chatConnection.isRunning())
     {
         try
			{
				activity.chatConnection.start();
			} catch (IOException e)
			{
			  e.printStackTrace();
			}
     }
     SharedFile sharedfile = new SharedFile(file);
     sharedfile.setType(16711681);
     ChatMessage chatmessage = AppShareApplication.messageFactory.createMessage(sharedfile.toString(), 8);
     DeviceP2PChatActivity_backup.access$400(activity, chatmessage);
     activity.messageList.add(chatmessage);
     // Maps the file path to the new message's index; with 3 messages after the add, the index is
     // 2. Sending the same path again replaces the earlier position.
     activity.filePositions.put(sharedfile.getFilePath(), Integer.valueOf(-1 + activity.messageList.size()));
     activity.refreshMessages();
     if(activity.popupWindow != null)
     {
         activity.popupWindow.dismiss();
     }
 }
}
}
