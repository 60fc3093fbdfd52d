/*
 * Opens the file behind a file-transfer chat row when its icon is tapped. It re-reads the message
 * at the stored position from the adapter's list at click time and parses it into a SharedFile, so
 * it acts on the row's current progress.
 */
package com.jalromex.tv.adapter;

import android.view.View;
import android.widget.Toast;

import com.jalromex.tv.util.ChatUtils;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.SharedFile;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class OpenFileClickListener implements View.OnClickListener
{
	final ChatMessageAdapter adapter;
    
    private final int position;

    OpenFileClickListener(ChatMessageAdapter chatmessageadapter, int i)
    {
        adapter = chatmessageadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        try {
			ChatMessage message = (ChatMessage)adapter.messages.get(position);
			SharedFile sf = new SharedFile(new JSONObject(message.getMsg()));
			File f = new File(sf.getFilePath());
			// Incoming transfers (type 0xff0002) below 100 percent get a toast instead; otherwise
			// the file opens only if its path exists on disk.
			if(sf.getType() == 0xff0002 && sf.getPercent() < 100){
				Toast.makeText(adapter.activity, "请等待接收完成再打开", Toast.LENGTH_SHORT).show();
			}else if(f.exists()){
				ChatUtils.openFile(adapter.activity, f);
			}else{
				Toast.makeText(adapter.activity, "抱歉文件不存在", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
