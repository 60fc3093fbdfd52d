package com.evsanix.netprovider;

import android.content.Context;
import android.os.Handler;

final class UpdateDialogRunnable
  implements Runnable
{
  private final Context context;
  private final Handler handler;
  private final String message;
  
  UpdateDialogRunnable(Context paramContext, Handler paramHandler, String paramString)
  {
    this.context = paramContext;
    this.handler = paramHandler;
    this.message = paramString;
  }
  
  public final void run()
  {
    try
    {
      UpdateManager.showConfirmDialog(this.context, DrawableResIds.updateIcon, this.context.getString(StringResIds.updateTitle), this.context.getString(StringResIds.updateMessage), this.context.getString(StringResIds.confirmText), new ConfirmClickListener(this, this.context, this.handler, this.message), this.context.getString(StringResIds.cancelText), new CancelClickListener(this));
      return;
    }
    catch (Exception localException)
    {
      UpdateManager.handler.sendEmptyMessage(111);
    }
  }
}
