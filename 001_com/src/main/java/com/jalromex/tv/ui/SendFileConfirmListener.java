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
final class SendFileConfirmListener
implements View.OnClickListener
{
private final String path;

final DeviceP2PChatActivity activity;

SendFileConfirmListener(DeviceP2PChatActivity devicep2pchatactivity, String s)
{
 activity = devicep2pchatactivity;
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
     activity.fileTransferManager = ChatConnection.getInstance();
     ChatConnection chatconnection = activity.fileTransferManager;
     DeviceP2PChatActivity devicep2pchatactivity = activity;
     chatconnection.setListener(devicep2pchatactivity);
     // A failed start is only logged; the message is still built and passed on below.
     if(!activity.fileTransferManager.isRunning())
     {
         try
			{
				activity.fileTransferManager.start();
			} catch (IOException e)
			{
			  e.printStackTrace();
			}
     }
     SharedFile sharedfile = new SharedFile(file);
     sharedfile.setType(16711681);
     ChatMessage chatmessage = AppShareApplication.instance.createMessage(sharedfile.toString(), 8);
     DeviceP2PChatActivity.sendChatMessage(activity, chatmessage);
     activity.receivedMessages.add(chatmessage);
     // Maps the file path to the new message's index; with 3 messages after the add, the index is
     // 2. Sending the same path again replaces the earlier position.
     activity.pendingMessages.put(sharedfile.getFilePath(), Integer.valueOf(-1 + activity.receivedMessages.size()));
     if(activity.popupWindow != null)
     {
         activity.popupWindow.dismiss();
     }
 }
}
}
