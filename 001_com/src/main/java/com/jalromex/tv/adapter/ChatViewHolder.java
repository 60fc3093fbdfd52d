/*
 * Caches the row widgets that ChatMessageAdapter.getView looks up once per inflated view, so
 * recycled rows skip findViewById.
 */
package com.jalromex.tv.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ChatViewHolder
{
	final ChatMessageAdapter adapter;
	
    TextView text;
    ImageView icon;
    TextView time;
    ProgressBar progress;

    ChatViewHolder(ChatMessageAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
