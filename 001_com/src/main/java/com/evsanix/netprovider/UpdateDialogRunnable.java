/*
 * Shows the update prompt on the handler's thread, taking the title, message and button texts from
 * string resources. Confirm is wired to ConfirmClickListener and cancel to CancelClickListener.
 * The constructor's string is not displayed; it goes to the confirm listener. Any failure sends
 * 111 to UpdateManager.handler.
 */
package com.evsanix.netprovider;

import android.content.Context;
import android.os.Handler;

final class UpdateDialogRunnable
  implements Runnable
{
  private final String message;

  private final Handler handler;

  private final Context context;
	UpdateDialogRunnable(Context paramContext, Handler paramHandler,
			String paramString) {
		this.context = paramContext;
		this.handler = paramHandler;
		this.message = paramString;
	}

	public final void run() {
		try {
			String title = this.context.getString(StringResIds.titleRes);

			// This local shadows the field. The displayed text comes from resources, while the
			// field, which holds the save path from checkForUpdate, goes to ConfirmClickListener.
			String message = this.context.getString(StringResIds.messageRes);

			String confirmText = this.context.getString(StringResIds.confirmTextRes);

			ConfirmClickListener confirmListener = new ConfirmClickListener(
					this, this.context, this.handler, this.message);

			String cancelText = this.context.getString(StringResIds.cancelTextRes);

			CancelClickListener cancelListener = new CancelClickListener(this);

			UpdateManager.showConfirmDialog(this.context, AlertResIds.alertIconRes, title,
					message, confirmText, confirmListener, cancelText,
					cancelListener);
		} catch (Exception localException) {
			UpdateManager.handler.sendEmptyMessage(111);
		}
	}
}
