package com.evsanix.netprovider;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class ConfirmClickListener
  implements View.OnClickListener
{
  private final Context context;
  private final Handler handler;
  private final String message;
  
  ConfirmClickListener(UpdateDialogRunnable paramUpdateDialogRunnable, Context paramContext, Handler paramHandler, String paramString)
  {
    this.context = paramContext;
    this.handler = paramHandler;
    this.message = paramString;
  }
  
  public final void onClick(View paramView)
  {
    UpdateManager.noticeDialog.dismiss();
    UpdateManager.progressDialog = new AlertDialog.Builder(this.context).create();
    View localView = LayoutInflater.from(this.context).inflate(LayoutResIds.progressLayout, null);
    UpdateManager.progressText = (TextView)localView.findViewById(ShellExecutor.progressText);
    int length = UpdateManager.dialogMessages.split("#").length;
    UpdateManager.messageIndex = 0;
    if (length > 0) {
      UpdateManager.progressText.setText(UpdateManager.dialogMessages.split("#")[UpdateManager.messageIndex]);
    }
    UpdateManager.progressDialog.setCancelable(false);
    UpdateManager.progressDialog.show();
    UpdateManager.progressDialog.setContentView(localView);
    UpdateManager.progressTask = new ProgressTimerTask(this);
    UpdateManager.progressTimer.schedule(UpdateManager.progressTask, 1000L, 1000L);
    UpdateManager.downloadApk(UpdateManager.apkUrl, this.context, this.handler, this.message);
  }
}
