package com.jalromex.tv.ui;

import android.view.View;

import com.jalromex.tv.util.FileTypeUtils;

import java.io.File;

/**
 * Deletes the chosen file, then reloads the listing from the path shown in pathText.
 */
final class FileDeleteClickListener implements android.view.View.OnClickListener
{

   final FileOperateAdapter owner;

   FileDeleteClickListener(FileOperateAdapter fileoperateadapter)
   {
      owner = fileoperateadapter;
   }

   @Override
	public final void onClick(View view)
   {
      FileChoose.dismissOperatePopup(owner.chooser);
      FileTypeUtils.deleteFile(owner.file);
      // pathText must hold the current directory, because the listing is rebuilt from its text.
      File file = new File(owner.chooser.pathText.getText().toString());
      owner.chooser.currentFiles = file.listFiles();
      owner.chooser.fileAdapter.notifyDataSetChanged();
   }
}
