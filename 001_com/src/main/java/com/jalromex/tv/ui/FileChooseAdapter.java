package com.jalromex.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;
import com.jalromex.tv.util.ChatUtils;
import com.jalromex.tv.util.FileTypeUtils;

import java.io.File;

/**
 * List adapter over chooser.currentFiles; a null array shows as zero rows.
 */
final class FileChooseAdapter extends BaseAdapter
{
	final FileChoose chooser;
	
	FileChooseAdapter(FileChoose filechoose)
	{
	  chooser = filechoose;
	}

	/**
	 * The byte argument is ignored and only gives this constructor package access.
	 */
	FileChooseAdapter(FileChoose filechoose, byte byte0)
	{
	  this(filechoose);
	}
	
	@Override
	public final int getCount()
	{
		int i = 0;
		if(chooser.currentFiles != null)
		{
			// getCount also switches views: an empty directory shows noFileLayout and a non-empty
			// one shows the list. A null array leaves visibility as it was.
			if(chooser.currentFiles.length == 0)
			{
				chooser.noFileLayout.setVisibility(View.VISIBLE);
				chooser.fileListView.setVisibility(View.GONE);
			} else
			{
				chooser.fileListView.setVisibility(View.VISIBLE);
				chooser.noFileLayout.setVisibility(View.GONE);
			}
			i = chooser.currentFiles.length;
		}
		return i;
	}
	
	@Override
	public final Object getItem(int i)
	{
		return chooser.currentFiles[i];
	}
	
	@Override
	public final long getItemId(int i)
	{
		// Every row reports id 0, so ids do not tell rows apart.
		return 0L;
	}
	
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		FileItemHolder fileitemholder;
		// Rows are recycled; the holder kept in the tag spares repeated findViewById calls.
		if(view == null)
		{
			fileitemholder = new FileItemHolder(chooser);
			view = chooser.getLayoutInflater().inflate(R.layout.file_listview_item, null);
			fileitemholder.icon = (ImageView)view.findViewById(R.id.file_listview_item_img);
			fileitemholder.label = (TextView)view.findViewById(R.id.file_listview_item_name);
			view.setTag(fileitemholder);
		} else
		{
			fileitemholder = (FileItemHolder)view.getTag();
		}
		File file = chooser.currentFiles[i];
		// Directories get the launcher icon, and files get an icon chosen from the type derived
		// from their name.
		if(file.isDirectory())
		{
			fileitemholder.icon.setBackgroundResource(R.drawable.ic_launcher);
		} else
		{
			fileitemholder.icon.setBackgroundResource(ChatUtils.getFileIcon(FileTypeUtils.getFileType(file.getName())));
		}
		fileitemholder.label.setText(file.getName());
		return view;
	}

}
