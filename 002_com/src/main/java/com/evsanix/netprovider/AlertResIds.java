package com.evsanix.netprovider;

import java.util.TimerTask;

final class AlertResIds extends TimerTask
{
  final DialogLayout alertIconRes;
  
  AlertResIds(DialogLayout paramDialogLayout)
  {
    this.alertIconRes = paramDialogLayout;
  }
  
  @Override
  public final void run()
  {
    this.alertIconRes.loadingDialog.dismiss();
  }
}
