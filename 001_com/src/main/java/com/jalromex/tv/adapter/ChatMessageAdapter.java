/*
 * Renders chat messages in a list view, giving each row one of three layouts: two text layouts
 * chosen by the message's isRead flag, and a file-transfer layout. getItemViewType picks the
 * layout. getView inflates it once per recycled view, caches its widgets in a ChatViewHolder kept
 * as the view's tag, then fills the row from the message at that position. File rows parse the
 * message body as JSON into a SharedFile and attach an OpenFileClickListener, which reads the same
 * messages list and activity fields.
 */
package com.jalromex.tv.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.util.ChatUtils;
import com.jalromex.tv.util.FacePicker;
import com.jalromex.tv.util.FileTypeUtils;
import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.SharedFile;
import com.jalromex.tv.ui.Setting;
import com.global.AppShareApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessageAdapter extends BaseAdapter
{
    final Activity activity;
    /**
     * Raw list of ChatMessage objects, read by position here and by OpenFileClickListener through
     * package access.
     */
    final List messages;
    /**
     * The three row-type values must stay in the range 0 to getViewTypeCount() - 1, which the list
     * view requires of getItemViewType.
     */
    private final int typeMine = 0;
    private final int typeOther = 1;
    private final int typeFile = 2;

    public ChatMessageAdapter(Activity activity, List messages)
    {
        super();
        this.activity = activity;
        this.messages = messages;
    }
    
    SimpleDateFormat timeFormat= new SimpleDateFormat("HH:mm", Locale.CHINA);

    public final int getCount()
    {
        // A null list yields zero rows, so the list never asks for any position.
        if(messages != null)
        	return messages.size();
        else
        	return 0;
    }

    /**
     * Rows are read straight from messages by position; no item object or stable id is
     * exposed.
     */
    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final int getItemViewType(int i)
    {
    	ChatMessage message = (ChatMessage)messages.get(i);
        // Types 8 and 9 get the file layout; FileAcceptListener and FileRejectListener send their
        // replies as type 9.
        if (8 == message.getType() || 9 == message.getType())
        {
            return typeFile;
        } else
        {
            // Other messages split on isRead(): true uses the typeMine layout, false the typeOther
            // one.
            return message.isRead()? typeMine : typeOther;
        }

    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        int j = getItemViewType(i);
        ChatViewHolder holder = null;
        // Because getViewTypeCount reports three types, a recycled view passed in came from the
        // same type j, so its tag holder matches the layout.
        if (view == null)
        {
            holder = new ChatViewHolder(this);
            switch (j)
            {
            case typeMine:
                view = activity.getLayoutInflater().inflate(R.layout.chat_my_listview_item, null);
            	holder.icon = (ImageView)view.findViewById(R.id.chat_my_listview_item_img);
            	holder.text = (TextView)view.findViewById(R.id.chat_my_listview_item_txt);
            	holder.time = (TextView)view.findViewById(R.id.chat_my_listview_item_time);
                break;
            case typeOther:
                view = activity.getLayoutInflater().inflate(R.layout.chat_other_listview_item, null);
            	holder.icon = (ImageView)view.findViewById(R.id.chat_other_listview_item_img);
                holder.text = (TextView)view.findViewById(R.id.chat_other_listview_item_txt);
                holder.time = (TextView)view.findViewById(R.id.chat_other_listview_item_time);
                break;
                
            case typeFile:
            	view = activity.getLayoutInflater().inflate(R.layout.chat_listview_file_item, null);
            	holder.icon = (ImageView)view.findViewById(R.id.chat_listview_file_img);
                holder.text = (TextView)view.findViewById(R.id.chat_listview_file_txt);
                // In the file layout the holder's time slot holds the path label, so one holder
                // class serves all three layouts.
                holder.time = (TextView)view.findViewById(R.id.chat_listview_file_path);
                holder.progress = (ProgressBar)view.findViewById(R.id.chat_listview_file_progress);
                break;
            default:
                break;
            }
            view.setTag(holder);
        } else
        {
        	holder = (ChatViewHolder)view.getTag();
        }
        
        switch (j)
        {
        case typeMine:
        {
        	// The avatar is read from appDir plus avatarFileName on each bind; if decoding returns
        	// null, the launcher icon is shown.
        	Bitmap bitmap = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(AppShareApplication.appDir))).append(Setting.avatarFileName).toString());  
            if (bitmap != null) 
            { 
            	bitmap = FacePicker.scaleBitmap(bitmap); 
            	holder.icon.setImageBitmap(bitmap); 
            } 
            else
            { 
            	holder.icon.setImageResource(R.drawable.ic_launcher); 
            } 
        	
            try{
    	        ChatMessage message= (ChatMessage)messages.get(i);
    			// The pattern matches face codes f000 to f099 and f100 to f107, 108 in all; e.g.
    			// f057 matches the first branch and f105 the second.
    			SpannableString spannableString=  com.jalromex.tv.util.ChatUtils.buildFaceText(activity, message.getMsg(), 
    					"f0[0-9]{2}|f10[0-7]");
    		    holder.text.setText(spannableString);
    	        // 设置时间
    		    holder.time.setText(timeFormat.format(new Date(Long.valueOf(message.getSendTime())))); 
            }catch(Exception e){
            	e.printStackTrace();
            	holder.text.setText(((ChatMessage)messages.get(i)).getMsg());
            }
        	

            break;
        }

        case typeOther:
        {
            holder.icon.setImageResource(R.drawable.ic_launcher); 

            try{
    	        ChatMessage message= (ChatMessage)messages.get(i);
    			SpannableString spannableString=  com.jalromex.tv.util.ChatUtils.buildFaceText(activity, message.getMsg(), 
    					"f0[0-9]{2}|f10[0-7]");
    		    holder.text.setText(spannableString);
    	        // 设置时间
    		    holder.time.setText(timeFormat.format(new Date(Long.valueOf(message.getSendTime())))); 
            }catch(Exception e){
            	e.printStackTrace();
            	holder.text.setText(((ChatMessage)messages.get(i)).getMsg());
            }
        	
            break;
        }

        
        case typeFile:
        	try {
        		ChatMessage message = (ChatMessage)messages.get(i);
        		// The message body is JSON describing the transfer; if it fails to parse, the
        		// error is printed and the row is returned unfilled.
        		final SharedFile sf = new SharedFile(new JSONObject(message.getMsg()));
        		holder.time.setText(sf.getFilePath());
        		holder.icon.setBackgroundResource(
        				ChatUtils.getFileIconRes(
        						FileTypeUtils.getFileTypeIcon(sf.getName())));
        		
        		// A new listener is set on each bind with the current position, so a recycled icon
        		// opens the file of its present row.
        		holder.icon.setOnClickListener(new OpenFileClickListener(this,i));
        		
        		// 16711681 is 0xff0001 and 16711682 is 0xff0002, the type FileAcceptListener sets
        		// on an accepted incoming file; the first branch shows send progress, the second
        		// receive progress.
        		if(16711681 == sf.getType()){
        			// Send states: strictly between 0 and 100 shows the bar and percentage, e.g.
        			// 42 gives bar 42 and "42%"; exactly 0 shows a waiting message; exactly 100
        			// shows done.
        			if(sf.getPercent() < 100 && sf.getPercent() > 0){
        				holder.progress.setProgress((int)sf.getPercent());
                        holder.text.setText((new StringBuilder("正在发送：")).append(sf.getPercent()).append("%").toString()); 
        			}else if(sf.getPercent() == 0){
        				holder.progress.setProgress(0);
            	        holder.text.setText("正在等待对方接收…"); 
        			}else if(sf.getPercent() == 100){
            	        holder.text.setText("发送完成"); 
        				holder.progress.setProgress(100);
        			}
        		}else if(16711682 == sf.getType()){
        			// Receive states: anything under 100, zero included, shows the bar and
        			// percentage; 100 shows done.
        			if(sf.getPercent() < 100){
        				holder.progress.setProgress((int)sf.getPercent());
        				holder.text.setText((new StringBuilder("正在接收：")).append(sf.getPercent()).append("%").toString()); 
        			}else if(sf.getPercent() == 100){
            	        holder.text.setText("接收完成"); 
        				holder.progress.setProgress(100);
        			}
        		}
        		
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }

        return view;
    }

    public final int getViewTypeCount()
    {
        return 3;
    }

}
