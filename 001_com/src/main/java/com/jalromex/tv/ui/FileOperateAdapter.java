package com.jalromex.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalromex.calvanex.bluetoothconn.R;

import java.io.File;

/**
 * Two-row menu for one file: row 0 browses or opens it, and row 1 deletes it.
 */
final class FileOperateAdapter extends BaseAdapter
{

	final FileChoose chooser;
	String items[] =
	{
		"浏览", "删除"
	};
	File file;

	public FileOperateAdapter(FileChoose filechoose, File file1)
	{
	  chooser = filechoose;
	  file = file1;
	}
 @Override
	public final int getCount()
	{
	  return items.length;
	}

 @Override
	public final Object getItem(int i)
	{
	  // Returns null for every position.
	  return null;
	}

 @Override
	public final long getItemId(int i)
	{
	  return 0L;
	}

 @Override
	public final View getView(final int i, View view, ViewGroup viewgroup)
	{
	  FileItemHolder fileitemholder;
	  if(view == null)
	  {
	      fileitemholder = new FileItemHolder(chooser);
	      view = chooser.getLayoutInflater().inflate(R.layout.file_operate_dialog_item, null);
	      fileitemholder.label = (TextView)view.findViewById(R.id.file_operate_dialog_item);
	      view.setTag(fileitemholder);
	  } else
	  {
	      fileitemholder = (FileItemHolder)view.getTag();
	  }
	  fileitemholder.label.setText(items[i]);
	  // With a null file the rows show text but get no click listener.
	  if(file != null)
	  {
	      // The listener is set again on each bind because a recycled row may carry the other
	      // action.
	      if(i == 0)
	      {
	          fileitemholder.label.setOnClickListener(new FileBrowseClickListener(this));
	      } else
	      if(i == 1)
	      {
	          fileitemholder.label.setOnClickListener(new FileDeleteClickListener(this));
	      }
	  }
	  return view;
	}

}
