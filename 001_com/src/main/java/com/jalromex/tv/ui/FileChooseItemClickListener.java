/*
 * Drives navigation in the FileChoose file browser when a row is tapped.
 */
package com.jalromex.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileChooseItemClickListener implements AdapterView.OnItemClickListener
{
    final FileChoose activity;

    FileChooseItemClickListener(FileChoose filechoose)
    {
        super();
        activity = filechoose;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        File file=null;
        // A directory replaces currentFiles with its children, then refreshes the list and the
        // path label.
        if(activity.currentFiles[i].isDirectory())
        {
        	file = activity.currentFiles[i];
        	activity.currentFiles = file.listFiles();
            activity.fileAdapter.notifyDataSetChanged();
            activity.pathText.setText(file.getPath());
        } else
        {
            // A file ends the browser, returning its path under the extra "path" with result code
            // 200 to the activity that started it.
            Intent result=new Intent();
           result.putExtra("path",	 activity.currentFiles[i].getPath());
            activity.setResult(200,result);
            activity.finish();
        }
    }
}
