package com.jalromex.tv.ui;

import android.view.View;

import com.jalromex.tv.util.ChatUtils;

/**
 * A directory replaces the listing and the path text; any other file goes to ChatUtils.openFile.
 */
final class FileBrowseClickListener implements android.view.View.OnClickListener
{

    final FileOperateAdapter owner;

    FileBrowseClickListener(FileOperateAdapter fileoperateadapter)
    {
        owner = fileoperateadapter;
    }

	@Override
    public final void onClick(View view)
    {
        FileChoose.dismissOperatePopup(owner.chooser);
        if(owner.file.isDirectory())
        {
            // listFiles may return null, which the adapter shows as zero rows.
            owner.chooser.currentFiles = owner.file.listFiles();
            owner.chooser.fileAdapter.notifyDataSetChanged();
            owner.chooser.pathText.setText(owner.file.getPath());
        } else
        {
            ChatUtils.openFile(owner.chooser, owner.file);
        }
    }
}
