/*
 * Downloads one APK on its own thread. It takes a file name from the URL and writes the response
 * body under the save path or the apps directory. It then reports to the handler and posts an
 * ApkInstallRunnable that opens the installer. It shares UpdateManager's static progress dialog
 * and timer task, and closes both on success and on failure. Message 115 follows the write, 102
 * follows the dialog cleanup, and 111 reports any exception.
 */
package com.evsanix.netprovider;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.evsanix.appshare.newActivites.util.ShellUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

final class ApkDownloadThread extends HandlerThread {
	ApkDownloadThread(String paramString1, String paramString2, String paramString3, Handler paramHandler, Context paramContext)
    {
      super(paramString1);
      this.url = paramString2;
      this.savePath = paramString3;
      this.handler = paramHandler;
      this.context = paramContext;
    }

    private final String url;
    private final String savePath;
    private final Handler handler;
    private final Context context;

    /**
     * Each embedded quote closes the quoting, adds an escaped quote and reopens it. For example,
     * a'b.apk becomes 'a'\''b.apk', which stays one shell word.
     */
    private static String quoteForShell(String value)
    {
      return "'" + value.replace("'", "'\\''") + "'";
    }

    public final void run()
    {
      int i = 0;
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.setLength(0);
      try
      {
        URL localURL = new URL(this.url);
        // 文件名取自下载地址中最后一个 '=' 之后的部分
        String str1 = URLDecoder.decode(localURL.getFile().substring(localURL.getFile().lastIndexOf('=') + 1));

        // Rejects a ".." segment split on either kind of slash, so the name cannot climb out of
        // the apps directory or the save path.
        if (hasParentSegment(str1)) {
          throw new IOException("Invalid file name: " + str1);
        }
        // For "a/b/c/d" the split has length 4, so the loop runs for indexes 1 and 2 and builds
        // "/b//c/". The first and last segments never become folders.
        if (str1.contains("/"))
          for (; i < str1.split("/").length - 2; i++)
          {
            localStringBuffer.append("/" + str1.split("/")[(i + 1)] + "/");
          }
        File localFile = new File(NetproviderPaths.appsDir + localStringBuffer);
        if (!localFile.exists())
          localFile.mkdirs();
        String str3;
        // The save path is joined as is, so it needs a trailing separator. A null or empty save
        // path falls back to appsDir.
        if ((this.savePath != null) && (!this.savePath.isEmpty()))
          str3 = this.savePath + str1 + ".apk";
        else
          str3 = NetproviderPaths.appsDir + str1 + ".apk";
        File localFile2 = new File(str3);
        // An existing non-empty file is deleted and recreated, so the download starts from zero
        // bytes.
        if (!localFile2.exists())
          localFile2.createNewFile();
        else if (localFile2.length() > 0L)
        {
          localFile2.delete();
          localFile2.createNewFile();
        }
        FileOutputStream localFileOutputStream = new FileOutputStream(localFile2);
        byte[] arrayOfByte = new byte[512];
        InputStream localInputStream = localURL.openConnection().getInputStream();
        int j;
        // Reads 512-byte chunks until read returns -1. A read of zero bytes writes nothing and the
        // loop goes on.
        do
        {
          j = localInputStream.read(arrayOfByte);
          if (j > 0)
            localFileOutputStream.write(arrayOfByte, 0, j);
        }
        while (j != -1);
        localFileOutputStream.close();
        localInputStream.close();
        // 115 is sent once both streams are closed, before the permission change.
        this.handler.sendEmptyMessage(115);
        File localFile3 = new File(str3);
        // chmod 644 leaves the file readable by other users.
        ShellUtil.execCommands(new String[] { "shell", "chmod 644 " + quoteForShell(str3) }, false, true);
        // Only a showing dialog is dismissed. Its timer task is cancelled along with it, which
        // stops ProgressTickRunnable from cycling the text.
        if ((UpdateManager.progressDialog != null) && (UpdateManager.progressDialog.isShowing()))
        {
          UpdateManager.progressTask.cancel();
          UpdateManager.progressDialog.dismiss();
        }
        Message localMessage = new Message();
        localMessage.what = 102;
        this.handler.sendMessage(localMessage);
        // Posting to the handler makes the install intent run on the handler's thread instead of
        // this worker thread.
        this.handler.post(new ApkInstallRunnable(this, localFile3, this.context));
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        if ((UpdateManager.progressDialog != null) && (UpdateManager.progressDialog.isShowing()))
        {
          UpdateManager.progressTask.cancel();
          UpdateManager.progressDialog.dismiss();
        }
        // Any exception, including the ".." rejection, ends in 111 after the same dialog cleanup.
        this.handler.sendEmptyMessage(111);
      }
    }

    /**
     * Splits on forward and back slashes and matches whole segments only. "a..b" passes, while
     * "a/../b" and "a\..\b" are caught.
     */
    private static boolean hasParentSegment(String name)
    {
      for (String part : name.split("[/\\\\]")) {
        if ("..".equals(part)) {
          return true;
        }
      }
      return false;
    }
  }
