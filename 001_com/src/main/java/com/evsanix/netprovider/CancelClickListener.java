/*
 * Closes UpdateManager's notice dialog when the update prompt's cancel button is pressed, without
 * starting any download.
 */
package com.evsanix.netprovider;

import android.view.View;

final class CancelClickListener  implements View.OnClickListener {
  final UpdateDialogRunnable owner;

  CancelClickListener(UpdateDialogRunnable paramUpdateDialogRunnable)
  {
    this.owner = paramUpdateDialogRunnable;
  }

  public final void onClick(View paramView)
  {
    UpdateManager.noticeDialog.dismiss();
  }
}
