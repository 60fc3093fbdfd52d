/*
 * Applies loaded grid pages to the grid screen. Code 1 replaces the adapter's items with the
 * delivered list and refreshes the grid state, while code 2 only redraws. The loading indicator is
 * hidden first for any code.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.model.GameInfo;

import java.util.ArrayList;

final class GridDataHandler extends Handler {
	final GridViewActivity activity;

	GridDataHandler(GridViewActivity slf) {
		this.activity = slf;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message message) {
		this.activity.dialogLayout2.hideLoading();
		switch (message.what) {
		case 1:
			ArrayList<GameInfo> list = (ArrayList<GameInfo>) message.obj;
			// A null or empty result keeps the current items and leaves isLoading unchanged, and
			// it warns only during a search.
			if (null == list || list.size() == 0) {
				if(this.activity.isSearch){
					Toast.makeText(this.activity, this.activity.getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
				}
			} else {
				this.activity.gridItems = list;
				this.activity.gridAdapter.setItems(this.activity.gridItems);
				this.activity.gridAdapter.notifyDataSetChanged();
				this.activity.updateGridState();
				this.activity.isLoading = false;
				this.activity.dismissDialog();
				if(!(this.activity.gridAdapter.getCount() == 0)){
					// entityType becomes the item count divided by six plus one. For example, 13
					// items give 13/6+1 = 3.
					this.activity.entityType = this.activity.gridAdapter.getCount() / 6 + 1;
				}
			}
			break;
		case 2:
			this.activity.gridAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
