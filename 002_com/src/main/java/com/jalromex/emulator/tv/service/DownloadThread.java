/*
 * Background worker started by DownLoadService that takes the queue head and downloads it. For
 * type "a" games whose data package flag is 1, it first resolves a GPU-specific package, then
 * checks free space and downloads synchronously through DownLoadUtil. Results go back as handler
 * messages: 33 when no package matches, 5 on success followed by a JSON download report, and 11
 * otherwise. A skipped item is removed from the head of the queue and the next one is scheduled.
 */
package com.jalromex.emulator.tv.service;

import android.content.Intent;
import android.os.Message;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.activity.menu.MainAlertActivity;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.DownLoadUtil;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.model.GameQuery;
import com.evsanix.netprovider.HttpJsonClient;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadThread extends Thread {

	DownLoadService service;

	DownloadThread(DownLoadService service) {
		this.service = service;
	}

	public final void run() {
		GameInfo task = AppShareApplication.getInstance().peekQueue();
		// Relies on a non-empty queue, which startDownload checks before starting the thread.
		if (task.gameType.equals("a")) {
			if (GameDatabase.getInstance().getDataPackage(task.packName) == 1) {
				String gpuString = AppShareApplication.getInstance().getGpuType();
				// Both failure paths remove index 0 and clear downloading, so the chained code 7
				// can start the following item.
				if(gpuString.isEmpty()){
					service.handler.sendEmptyMessage(33);
					AppShareApplication.downloadQueue.remove(0);
					service.scheduleNextTask();
					DownLoadService.downloading = false;
					return;
				}
				new GameQuery();
				task.dataPackage = GameQuery.queryDetail(task.appId, gpuString);
				if(task.dataPackage == null){
					service.handler.sendEmptyMessage(33);
					AppShareApplication.downloadQueue.remove(0);
					service.scheduleNextTask();
					DownLoadService.downloading = false;
					return;
				}
				if (!AppShareApplication.useExternalStorage) {
					Message msg = new Message();
					msg.what = 16;
					msg.obj = service.getResources().getString(R.string.download_needSDcard);
					service.handler.sendMessage(msg);
				}
				task.downloadUrl = task.dataPackage.downloadUrl;
				task.appSize = task.dataPackage.size;
			}
		}
		// The space check runs only with external storage and for device models other than the two
		// listed. It needs strictly more than appSize plus 52,428,800 bytes free, so a 100 MiB
		// game fails unless more than 150 MiB is available. A failing item is moved to the
		// finished list and an alert is shown.
		if (!(!AppShareApplication.useExternalStorage) && !AppShareApplication.deviceModel.equals("Skyworth") 
				&& !AppShareApplication.deviceModel.equals("hisense") 
				&& (task.appSize + 50 * 1024 * 1024 >= AppUtils.getAvailableBytes())) {
			AppShareApplication.getInstance().addFinished(task);
			Intent intent = new Intent(service, MainAlertActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", 2);
			service.startActivity(intent);
			AppShareApplication.downloadQueue.remove(0);
			service.scheduleNextTask();
			DownLoadService.downloading = false;

		} else {
			DownLoadUtil downloadUtil = DownLoadUtil.getInstance();
			DownLoadUtil.getInstance().setNameListener(new StorageCallback(this));
			// download blocks until the transfer ends, and its result decides between code 5 and
			// code 11.
			DownLoadService.downloading = downloadUtil.download(task);// 同步

			if (DownLoadService.downloading) {
				service.handler.sendEmptyMessage(5);
				// 上报
				new GameQuery();
				int appid = task.appId;
				String pkg = task.packName;

				Date date;
				JSONObject json = new JSONObject();
				try {
					date = new Date();
					json.put("uid", AppShareApplication.getInstance().modelName);
					json.put("id", appid);
					json.put("timezone",
							String.valueOf(date.getTimezoneOffset()));
					json.put("time", String.valueOf(date.getTime()));
					json.put("version", AppShareApplication.getInstance()
							.getVersionName());
					json.put("packageName", pkg);
					json.put("clientType", AppShareApplication.getInstance()
							.getDefaultKey());

					HttpJsonClient.postJson("tvgame/download.action", json);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				service.handler.sendEmptyMessage(11);
			}
		}
	}
}
