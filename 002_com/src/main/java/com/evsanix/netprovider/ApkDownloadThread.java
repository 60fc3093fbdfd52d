package com.evsanix.netprovider;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

final class ApkDownloadThread
  extends HandlerThread
{
  private final Context context;
  private final Handler handler;
  private final String savePath;
  private final String url;
  
  ApkDownloadThread(String paramString1, String paramString2, String paramString3, Handler paramHandler, Context paramContext)
  {
    super(paramString1);
    this.url = paramString2;
    this.savePath = paramString3;
    this.handler = paramHandler;
    this.context = paramContext;
  }
  
  public final void run()
  {
    int i = 0;
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.setLength(0);
    try
    {
      URL localURL = new URL(this.url);
      new URLDecoder();
      // The file name is what follows the last '=' of the URL.
      String s = URLDecoder.decode(localURL.getFile().substring(1 + localURL.getFile().lastIndexOf(61)));
      String str1 = "fileName= " + s;
      if (hasParentSegment(s)) {
        throw new IOException("Invalid file name: " + s);
      }
      if (s.contains("/"))
      {
        for (; i < -2 + s.split("/").length; i++)
        {
          localStringBuffer.append("/" + s.split("/")[(i + 1)] + "/");
        }
      }
      File localDir = new File(StoragePaths.appsDir + localStringBuffer);
      if (!localDir.exists()) {
        localDir.mkdirs();
      }
      String apkPath;
      if ((this.savePath != null) && (!this.savePath.isEmpty())) {
        apkPath = this.savePath + s + ".apk";
      } else {
        apkPath = StoragePaths.appsDir + s + ".apk";
      }
      File localFile = new File(apkPath);
      if (!localFile.exists()) {
        localFile.createNewFile();
      } else if (localFile.length() > 0L) {
        localFile.delete();
        localFile.createNewFile();
      }
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
      byte[] arrayOfByte = new byte[512];
      InputStream localInputStream = localURL.openConnection().getInputStream();
      int j;
      do
      {
        j = localInputStream.read(arrayOfByte);
        if (j > 0) {
          localFileOutputStream.write(arrayOfByte, 0, j);
        }
      } while (j != -1);
      localFileOutputStream.close();
      localInputStream.close();
      this.handler.sendEmptyMessage(115);
      File apkFile = new File(apkPath);
      ShellExecutor2.runShell(new String[] { "shell", "chmod 644 " + apkPath });
      String str3 = Uri.fromFile(apkFile).getPath();
      if (!new File(str3).isFile()) {
        String str4 = "sourceFile= " + str3;
      }
      if ((UpdateManager.progressDialog != null) && (UpdateManager.progressDialog.isShowing())) {
        UpdateManager.progressTask.cancel();
        UpdateManager.progressDialog.dismiss();
      }
      Message localMessage = new Message();
      localMessage.what = 102;
      this.handler.sendMessage(localMessage);
      this.handler.post(new ApkInstallRunnable(this, apkFile, this.context));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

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
