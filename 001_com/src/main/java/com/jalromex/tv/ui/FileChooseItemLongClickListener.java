/*
 * Long-pressing a row in the FileChoose list opens its operation popup for the File at that
 * position, taken from the list view's adapter item.
 */
package com.jalromex.tv.ui;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileChooseItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final FileChoose activity;

    FileChooseItemLongClickListener(FileChoose filechoose)
    {
        super();
        activity = filechoose;
    }

    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
    	File f = (File)activity.fileListView.getItemAtPosition(i);
		FileChoose.showOperatePopup(activity, f);
        // Returning true marks the long press as consumed.
        return true;
    }
}
