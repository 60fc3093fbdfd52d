package com.jalromex.tv.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache kept in a view tag; icon stays null for operate-menu rows.
 */
final class FileItemHolder
{

	final FileChoose chooser;
	TextView label;
	ImageView icon;

	FileItemHolder(FileChoose filechoose)
	{
	  chooser = filechoose;
	}
}
