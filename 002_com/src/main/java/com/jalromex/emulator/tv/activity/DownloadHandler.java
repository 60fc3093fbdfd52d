/*
 * Turns numeric message codes from the download worker and the progress listener into screen
 * updates on MainDownloadActivity. Each message first closes the activity's dialog, then the
 * `what` code picks a branch. Codes 1, 2 and 5 load fresh lists into adapters and show or hide the
 * matching grid. Codes 10 and 111 redraw progress on the first child of downloadingGrid, and code
 * 33 refreshes the adapter chosen by downloadType. The handler keeps no state of its own; every
 * value it reads or writes is a field of the activity.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.view.GameItemView;

final class DownloadHandler extends Handler {

	final MainDownloadActivity activity;

	DownloadHandler(MainDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The dialog is dismissed before the switch, so every message closes it, including codes
		// no branch handles.
		activity.dismissDialog();
		switch (msg.what) {
		case 1:
			activity.installedList = activity.downloadThread.getInstalledGames();
			// A null or empty list hides the installed grid, so items from an earlier load are not
			// left on screen.
			if (activity.installedList != null
					&& activity.installedList.size() > 0) {
				activity.installedGrid.setVisibility(View.VISIBLE);
				activity.installedAdapter.setItems(activity.installedList);
				activity.installedAdapter.notifyDataSetChanged();
				break;
			} else {
				activity.installedGrid.setVisibility(View.GONE);
				break;
			}

		case 2:
			activity.packageList = activity.downloadThread.getAvailableGames();
			if (activity.packageList != null && activity.packageList.size() > 0) {
				activity.packagesGrid.setVisibility(View.VISIBLE);
				activity.downloadingAdapter.setItems(activity.packageList);
				activity.downloadingAdapter.notifyDataSetChanged();
			} else {
				activity.packagesGrid.setVisibility(View.GONE);
			}
			break;

		case 5:
			activity.downloadingList = MainDownloadActivity.getDownloadingTasks(activity);
			activity.packagesAdapter.setItems(activity.downloadingList);
			activity.packagesAdapter.notifyDataSetChanged();
			// Puts the selection back at gridIndex after the adapter's items have been replaced.
			activity.downloadingGrid.setSelection(activity.gridIndex);
			// Visibility follows the adapter count after setItems, so an empty task list hides the
			// grid.
			if (activity.packagesAdapter.getCount() > 0)
				activity.downloadingGrid.setVisibility(View.VISIBLE);
			else
				activity.downloadingGrid.setVisibility(View.GONE);
			break;

		case 6:
			activity.initData();
			break;

		case 9:
			Toast.makeText(activity, "解压空间不足",
					Toast.LENGTH_SHORT).show();
			break;

		case 33:
			switch (activity.downloadType) {
			case 0:
				activity.installedAdapter.notifyDataSetChanged();
				break;

			case 1:
				activity.packagesAdapter.notifyDataSetChanged();
				break;

			case 2:
				activity.downloadingAdapter.notifyDataSetChanged();
				break;
			}
			
			break;

		case 10:
			// The percentage arrives in arg1, which DownloadProgressListener.onCode fills in.
			int code = msg.arg1;
			// Only the first child of the grid is updated; if the grid has no child views yet, the
			// message changes nothing.
			if (activity.downloadingGrid.getChildAt(0) != null) {
				((GameItemView) activity.downloadingGrid
						.getChildAt(0)).showProgress();
				((GameItemView) activity.downloadingGrid
						.getChildAt(0)).setProgress(activity.currentTab);
				if (activity.currentTab > 1000) {
					((GameItemView) activity.downloadingGrid
							.getChildAt(0)).setProgressText("等待中");
				} else {
					((GameItemView) activity.downloadingGrid
							.getChildAt(0)).setProgressText("解压 " + code + "%");
				}
			}
			break;

		case 12:
			AppUtils.showNetworkError(activity);
			// After the error is shown, the downloading list is reloaded by posting code 5 through
			// the activity's handler, so the case 5 branch runs in a later message.
			activity.handler.sendEmptyMessage(5);
			break;

		case 111:
			if (activity.downloadingGrid.getChildAt(0) != null) {
				((GameItemView) activity.downloadingGrid
						.getChildAt(0)).showProgress();
				((GameItemView) activity.downloadingGrid
						.getChildAt(0)).setProgress(activity.currentTab);
				if (activity.currentTab > 1000) {
					((GameItemView) activity.downloadingGrid
							.getChildAt(0)).setProgressText("等待中");

				} else {
					((GameItemView) activity.downloadingGrid
							.getChildAt(0)).setProgressText(activity.currentTab + "%");
				}
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
