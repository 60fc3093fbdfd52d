/*
 * Receives game list pages on the handler's thread and hides the loading indicator first. Code 1
 * appends a page only for a type-3 entry on page 1, and also dismisses the loading dialog. Code 2
 * appends a page of any kind. Code 3 only redraws.
 */
package com.evsanix.appshare.newActivites;

import android.os.Handler;
import android.os.Message;

import com.evsanix.appshare.newActivites.entity.MenuEntry;

import java.util.ArrayList;

final class GameListHandler extends Handler {
	final GridViewActivity activity;
	
	GameListHandler(GridViewActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		activity.dialog.hideLoading();
		switch (msg.what) {
		case 1:
			if ((((MenuEntry) activity.entity).getType() == 3)
					&& (activity.pageIndex == 1)) {
				ArrayList list = (ArrayList) msg.obj;
				// A null or empty page leaves loading set, so the selection and scroll listeners
				// make no further requests.
				if ((list != null) && (0 != list.size())) {

					activity.adapter.addItems(list);
					activity.adapter.notifyDataSetChanged();
					GridViewActivity.restoreSelection(activity);
					activity.loading = false;
					activity.dialog.loadingDialog.dismiss();
					if (activity.adapter.getCount() != 0) {
						// currentPosition becomes the row count at six per row plus one, so 20
						// items give 20/6+1 = 4.
						activity.currentPosition = (activity.adapter.getCount() / 6 + 1);
					}
				}
			}
			break;
		case 2:
			ArrayList list2 = (ArrayList) msg.obj;
			if ((list2 != null) && (0 != list2.size())) {
				activity.adapter.addItems(list2);
				activity.adapter.notifyDataSetChanged();
				GridViewActivity.restoreSelection(activity);
				activity.loading = false;
				if (activity.adapter.getCount() != 0) {
					activity.currentPosition = (activity.adapter.getCount() / 6 + 1);
				}
			}

			break;
		case 3:
			activity.adapter.notifyDataSetChanged();
		}
	}
}
