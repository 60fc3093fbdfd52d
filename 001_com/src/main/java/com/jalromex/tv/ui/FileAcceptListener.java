package com.jalromex.tv.ui;

import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Toast;

import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.SharedFile;
import com.jalromex.tv.net.ChatConnection;
import com.global.AppShareApplication;

import java.io.IOException;

/**
 * Runs when the user accepts an incoming file: checks free space, replies with the decision, then
 * adds a file row for this transfer to the chat list.
 */
final class FileAcceptListener implements View.OnClickListener
{
    private final double freeSpaceThreshold;
	final DeviceP2PChatActivity activity;

    private final SharedFile transfer;

    FileAcceptListener(DeviceP2PChatActivity p2pchatactivity, double freeSpaceThreshold, SharedFile sharedfile)
    {
        super();
        activity = p2pchatactivity;
        this.freeSpaceThreshold = freeSpaceThreshold;
        transfer = sharedfile;
    }

    public final void onClick(View view)
    {
        boolean flag = false;
        if (AppShareApplication.hasExternalStorage())
        {
            StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Both factors are widened to long before multiplying so large cards don't overflow
            // int, e.g. 1,000,000 blocks × 4096 bytes = 4,096,000,000. The free space must be
            // strictly above the threshold, which is in KB.
            if ((long)statfs.getAvailableBlocks() * (long)statfs.getBlockSize() > freeSpaceThreshold * 1024)
                flag = true;
        }
        if (flag)
        {
            transfer.setAllow("1");
        } else
        {
        	transfer.setAllow("0");
            Toast.makeText(activity, "\u65E0SD\u5361\u6216SD\u5361\u5269\u4F59\u7A7A\u95F4\u4E0D\u8DB3\uFF0C\u81EA\u52A8\u53D6\u6D88\u6587\u4EF6\u53D1\u9001", Toast.LENGTH_SHORT).show();
        }
        activity.fileTransferManager = ChatConnection.getInstance();
        activity.fileTransferManager.setActivity(activity);
        // A failed connect is printed and the reply refuses the file, as when space is short.
        if (!activity.fileTransferManager.isConnected())
            try
            {
                activity.fileTransferManager.connect();
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
                transfer.setAllow("0");
            }
        // 0xff0002 equals 16711682, the value ChatMessageAdapter tests for in its second file
        // branch.
        transfer.setType(0xff0002);
        ChatMessage chatmessage = AppShareApplication.instance.createMessage(transfer.toString(), 9);
        DeviceP2PChatActivity.sendChatMessage(activity, chatmessage);
        // sendChatMessage got the text built before this path was set; setMsg below rewrites that
        // same message object with the path.
        transfer.setFilePath((new StringBuilder(String.valueOf(AppShareApplication.instance.getMyName()))).append(transfer.getName()).toString());
        chatmessage.setMsg(transfer.toString());
        activity.receivedMessages.add(chatmessage);
        // Must follow the add: size() - 1 is the new row's index, keyed by file path.
        activity.pendingMessages.put(transfer.getFilePath(), Integer.valueOf(activity.receivedMessages.size() - 1));
        if (activity.popupWindow != null)
            activity.popupWindow.dismiss();
    }
}
