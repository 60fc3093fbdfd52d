/*
 * Runs the state changes of the game detail screen, keyed by message code. Code 1 binds a loaded
 * GameInfo to the views. Codes 3 to 7 switch between the playable, downloading, paused, unpacking
 * and done states, and codes 8 and 9 schedule a detail reload. Codes 10 to 12 report lack of
 * space, unpack progress and loss of network. Some cases post further codes through
 * progressHandler.
 */
package com.jalromex.emulator.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.model.GameInfo;

final class GameInfoUiHandler extends Handler {
	final GameInfoActivity activity;

	GameInfoUiHandler(final GameInfoActivity slf) {
		this.activity = slf;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		// Code 1 carries the loaded GameInfo, and the install and download flags are reset before
		// the new item is bound.
		case 1:
			this.activity.dismissDialog();
			this.activity.installStarted = false;
			this.activity.gameItem = (GameInfo) message.obj;
			if (this.activity.gameItem != null) {
				this.activity.refreshDownloadState();
				this.activity.downloadStarted = false;
				// A game that is already available goes straight to the playable state through
				// code 3.
				if (AppUtils.isGameAvailable(this.activity,
						this.activity.gameItem)) {
					this.activity.progressHandler
							.sendEmptyMessage(3);
				}
				this.activity.imageLoader.displayImage(
						this.activity.gameItem.post, this.activity.gameImage,
						this.activity.imageLoadingListener);
				// The Chinese locale uses appName and details, and other locales use appEnName and
				// enDetails. Empty text is stored back as an empty string, so setText never
				// receives null.
				if (AppUtils.isChineseLocale(this.activity)) {
					this.activity.setTitleText(this.activity.gameItem.appName);
					if (TextUtils.isEmpty(this.activity.gameItem.details)) {
						this.activity.gameItem.details = "";
					}
					this.activity.infoText
							.setText(this.activity.gameItem.details);
				} else {
					this.activity.setTitleText(this.activity.gameItem.appEnName);
					if (TextUtils.isEmpty(this.activity.gameItem.enDetails)) {
						this.activity.gameItem.enDetails = "";
					}
					this.activity.infoText
							.setText(this.activity.gameItem.enDetails);
				}
				// A missing category is replaced in the item by the "not sure" string resource.
				if (this.activity.gameItem.appCategory == null
						|| this.activity.gameItem.appCategory.isEmpty()) {
					this.activity.gameItem.appCategory = this.activity
							.getResources()
							.getString(R.string.info_classify_notsure);
				}
				// Builds the type line from the label, the category, two spaces and then the size
				// in whole MiB by integer division. For example, a 5,767,168-byte data package
				// shows as 5M.
				final StringBuffer sb = new StringBuffer();
				sb.append(this.activity.getResources().getString(
						R.string.info_classify));
				// Outside Chinese the category is translated where a translation exists.
				final String category = AppUtils.translateCategory(this.activity.gameItem.appCategory);
				sb.append(AppUtils.isChineseLocale(this.activity) || category.isEmpty()
						? this.activity.gameItem.appCategory : category).append("  ");
				// The data package size is used in place of the APK size whenever a data package
				// is present.
				if (this.activity.gameItem.dataPackage != null) {
					if (AppUtils.isChineseLocale(this.activity)) {
						sb.append("数据包大小:"
								+ this.activity.gameItem.dataPackage.size / 1024 / 1024
								+ "M");
					} else {
						sb.append(this.activity.getResources().getString(
								R.string.data_size)
								+ this.activity.gameItem.dataPackage.size / 1024 / 1024
								+ "M");
					}
				} else {
					if (AppUtils.isChineseLocale(this.activity)) {
						// In Chinese, a size of 0 shows as unknown, and a size under 1 MiB (for
						// example 500,000 bytes, which divides to 0) shows as under 1M. Other
						// locales print the raw quotient, so both of those read 0M.
						if (this.activity.gameItem.appSize == 0) {
							sb.append("大小:未知");
						} else if (this.activity.gameItem.appSize / 1024 / 1024 == 0) {
							sb.append("大小:小于1M");
						} else {
							sb.append("大小:"
									+ this.activity.gameItem.appSize / 1024 / 1024
									+ "M");
						}
					} else {
						sb.append(this.activity.getResources().getString(
								R.string.apk_size)
								+ this.activity.gameItem.appSize / 1024 / 1024
								+ "M");
					}
				}
				this.activity.typeText.setText(sb.toString());
				if (!TextUtils.isEmpty(this.activity.gameItem.videoImage1Url)) {
					this.activity.imageLoader.displayImage(
							this.activity.gameItem.videoImage1Url,
							this.activity.videoIcon1,
							this.activity.imageLoadingListener);
				}
				if (!TextUtils.isEmpty(this.activity.gameItem.videoImage2Url)) {
					this.activity.imageLoader.displayImage(
							this.activity.gameItem.videoImage2Url,
							this.activity.videoIcon2,
							this.activity.imageLoadingListener);
				}
				// The downloading icon is shown only when this game is at the head of the shared
				// download queue.
				if (AppShareApplication.downloadQueue.size() > 0
						&& AppShareApplication.downloadQueue
								.get(0)
								.equals(this.activity.gameItem)) {
					this.activity.stateIcon
							.setBackgroundResource(R.drawable.download_process_downloading);
				}
				// Click listeners are attached here, after an item has been bound.
				this.activity.postLayout
						.setOnClickListener(this.activity.clickListener);
				this.activity.firstButton
						.setOnClickListener(this.activity.clickListener);
				this.activity.secondButton
						.setOnClickListener(this.activity.clickListener);
				this.activity.stateIcon
						.setOnClickListener(this.activity.clickListener);
			}
			break;
		case 2:
			Toast.makeText(this.activity,
					R.string.network_error,
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// Code 3 is the playable state. downloadStarted makes the next poster click open the
			// game, and the bar is pinned at 100.
			this.activity.stateIcon.setBackgroundResource(R.drawable.download_process_begingame);
			this.activity.downloadStarted = true;
			this.activity.networkSpeedText.setVisibility(View.GONE);
			this.activity.stateIcon.setVisibility(View.VISIBLE);
			this.activity.progressText.setVisibility(View.GONE);
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.progressBar.setProgress(100);
			break;
		case 4:
			// Code 4 carries an Integer percentage, and the sender sets the bar itself.
			final int progress = (Integer) message.obj;
			this.activity.progressText.setText(progress + "% ");
			this.activity.progressText.setVisibility(View.VISIBLE);
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.stateIcon.setVisibility(View.GONE);
			this.activity.networkSpeedText.setVisibility(View.VISIBLE);
			this.activity.bottomImage.setVisibility(View.GONE);
			break;
		case 5:
			// Code 5 is the paused state and is ignored once installing has begun. A given
			// percentage updates the bar, and the text still ends up hidden.
			if (!this.activity.installStarted) {
				if (message.obj != null) {
					final int progressNum = (Integer) message.obj;
					this.activity.progressText.setText(progressNum + "% ");
					this.activity.progressText.setVisibility(View.VISIBLE);
					this.activity.progressBar.setProgress(progressNum);
					this.activity.progressBar.setVisibility(View.VISIBLE);
				}
				this.activity.progressText.setVisibility(View.GONE);
				this.activity.stateIcon
						.setBackgroundResource(R.drawable.download_process_pause);
				this.activity.stateIcon.setVisibility(View.VISIBLE);
				this.activity.networkSpeedText.setVisibility(View.GONE);
				this.activity.bottomImage.setVisibility(View.GONE);
			}
			break;
		case 6:
			// Code 6 marks unpacking, and the poster stops taking clicks and focus until code 7
			// restores them.
			this.activity.postLayout.setClickable(false);
			this.activity.gameImage.setClickable(false);
			this.activity.postLayout.setFocusable(false);
			this.activity.stateIcon
					.setBackgroundResource(R.drawable.download_process_dizip);
			this.activity.networkSpeedText.setVisibility(View.GONE);
			break;
		case 7:
			this.activity.postLayout.setClickable(true);
			this.activity.gameImage.setClickable(true);
			this.activity.postLayout.setFocusable(true);
			this.activity.gameImage.setFocusable(true);
			this.activity.progressText.setVisibility(View.GONE);
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.progressBar.setProgress(100);
			this.activity.stateIcon
					.setBackgroundResource(R.drawable.download_process_begingame);
			this.activity.networkSpeedText.setVisibility(View.GONE);
			break;
		case 8:
			this.activity.bottomImage.setVisibility(View.GONE);
			this.activity.stateIcon.setVisibility(View.GONE);
			this.activity.networkSpeedText.setVisibility(View.VISIBLE);
			// Code 8 shows the speed text and asks for a detail reload 2500 ms later through code
			// 9.
			this.activity.progressHandler.sendEmptyMessageDelayed(
					9, 2500);
			break;
		case 9:

			//请求数据，更新ui
			this.activity.reloadDetails();
			break;
		case 10:
			// Code 10 reports that there is no space to unpack, then falls through to the handling
			// of code 11.
			Toast.makeText(this.activity, "解压空间不足",
					Toast.LENGTH_SHORT).show();
			this.activity.stateIcon.setBackgroundResource(R.drawable.download_process_nospace);
			// falls through
		case 11:
			this.activity.gameImage.setClickable(false);
			// Code 10 is sent empty, so it stops here once the poster is disabled. Code 11 carries
			// the unpack percentage.
			if (message.obj == null) {
				break;
			}
			final int progressNum = (Integer) message.obj;
			this.activity.progressText.setText((progressNum) + "% ");
			this.activity.progressText.setVisibility(View.VISIBLE);
			this.activity.progressBar.setProgress(100);
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.stateIcon.setVisibility(View.VISIBLE);
			this.activity.bottomImage.setVisibility(View.GONE);
			// falls through
		case 12:
			// Code 12, and codes 10 and 11 when they carry a percentage, end with a network check.
			// With no network the error is shown and code 5 is posted for the paused state.
			if (AppUtils.getNetworkType(this.activity) == 0) {
				AppUtils.showNetworkError(this.activity);
				this.activity.progressHandler.sendEmptyMessage(5);
			}
			break;
		}
	}

}
