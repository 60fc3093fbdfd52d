package com.jalromex.tv.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds one row's views. progress is only set for file rows and stays null for text rows.
 */
final class ChatViewHolder
{
	final DeviceP2PChatActivity_backup activity;
	
    TextView text;
    ImageView icon;
    TextView time;
    ProgressBar progress;

    ChatViewHolder(DeviceP2PChatActivity_backup p2pchatactivity)
    {
        super();
        activity = p2pchatactivity;
    }
}
