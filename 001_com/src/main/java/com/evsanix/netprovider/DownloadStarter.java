/*
 * Starts the APK download from UpdateManager.apkUrl when posted to the handler. checkForUpdate
 * posts it when the server reports a newer version.
 */
package com.evsanix.netprovider;

import android.content.Context;
import android.os.Handler;

final class DownloadStarter implements Runnable {
    private final String savePath;
    private final Handler handler;
    private final Context context;

    DownloadStarter(Context paramContext, Handler paramHandler, String paramString)
    {
      this.context = paramContext;
      this.handler = paramHandler;
      this.savePath = paramString;
    }

    public final void run()
    {
      // apkUrl is read when the runnable runs, so it holds the value from the latest check.
      UpdateManager.downloadApk(UpdateManager.apkUrl, this.context, this.handler, this.savePath);
    }
  }
