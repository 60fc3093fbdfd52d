/*
 * Timer task that closes DialogLayout's loading dialog; showLoading schedules it six seconds after
 * the dialog appears, and it runs on the Timer's thread.
 */
package com.evsanix.netprovider;

import java.util.TimerTask;

final class DialogDismissTask extends TimerTask {
  final DialogLayout layout;

  DialogDismissTask(DialogLayout layout)
  {
    this.layout = layout;
  }

  public final void run()
  {
    this.layout.loadingDialog.dismiss();
  }
}
