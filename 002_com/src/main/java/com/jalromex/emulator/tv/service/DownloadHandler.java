/*
 * Main-thread handler that finishes, cancels, pauses and starts queue items for DownLoadService.
 * Its messages come from the service, ConnectivityReceiver and DownloadThread. The active item is
 * treated as the head of downloadQueue. After changing the queue, the cases call scheduleNextTask
 * so a delayed code 7 starts whatever is now at the head.
 */
package com.jalromex.emulator.tv.service;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.DownLoadUtil;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.common.SystemSettings;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.state.DownloadStateMachine;

final class DownloadHandler extends Handler {

	DownLoadService service;

	DownloadHandler(DownLoadService service) {
		this.service = service;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5: // 下载成功
			service.soundPool.play(service.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
			DownLoadService.downloading = false;
			if (AppShareApplication.downloadQueue == null
					|| !(AppShareApplication.downloadQueue.size() > 0)) {
				break;
			}
			// The finished head is saved and announced. For type "a" games with the autoinstall
			// setting at "2", it is installed from the android download directory. Only then is it
			// removed from the queue and the finished list.
			DownLoadService.saveTask(AppShareApplication.downloadQueue.get(0));
			service.showToast(AppShareApplication.downloadQueue.get(0).gameRomName
					+ " 下载成功！");
			if ("a".equals(AppShareApplication.downloadQueue.get(0).gameType)) {
				if(SystemSettings.getSetting(service, "autoinstall").equals("2")){
					// 下载路径
					String rootpath = AppUtils.getDownloadDir("android");
					AppUtils.installApk(
							service,
							rootpath
									+ AppShareApplication.downloadQueue.get(0).gameRomName);
				}
			}
			GameInfo temp = AppShareApplication.downloadQueue.get(0);
			AppShareApplication.getInstance().removeFromQueue(temp);
			AppShareApplication.getInstance().removeFinished(temp);
			service.scheduleNextTask();
			break;
		case -3: // 网络状况较差
			service.showToast("网络异常！");
			break;
		case 16: // 存储问题
			if (msg.obj != null) {
				service.showToast(msg.obj.toString());
			}
			break;
		case 6:// 取消下载
			GameInfo info = (GameInfo) msg.obj;
			if (AppShareApplication.downloadQueue.size() > 0) {
				// Only the head is being transferred, so only it needs DownLoadUtil.cancelled.
				// Other items are simply dropped from both lists.
				if (AppShareApplication.downloadQueue.get(0).equals(info)) {
					DownLoadUtil.cancelled = true;
					AppShareApplication.getInstance().removeFirst();
				} else {
					AppShareApplication.getInstance().removeFromQueue(info);
					AppShareApplication.getInstance().removeFinished(info);
				}
			}
			boolean ready = false;
			// The message carries only app id and package name. The rom name that deleteApk needs
			// is copied from the matching finishedList entry; with no match, nothing is deleted.
			if (AppShareApplication.finishedList.size() > 0) {
				for (GameInfo ii : AppShareApplication.finishedList) {
					if (ii.equals(info)) {
						info.gameRomName = ii.gameRomName;
						ready = true;
						break;
					}
				}
			}
			if (ready) {
				AppShareApplication.getInstance().removeFinished(info);
				DownLoadUtil.getInstance().deleteApk(info);
			}
			DownLoadService.downloading = false;
			service.scheduleNextTask();
			break;
		case 11:// 网络似乎已经恢复
			// Acts only when DownLoadUtil reports a pause. It registers the connectivity receiver
			// so a returning network can restore and restart the queue.
			if (DownLoadUtil.paused) {
				service.paused = false;
				DownLoadService.downloading = false;
				IntentFilter intentFilter = new IntentFilter();
				intentFilter
						.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				service.registerReceiver(service.connectivityReceiver,
						intentFilter);
				service.scheduleNextTask();
			}
			break;
		case 7:// 开始执行
			if (!DownLoadService.downloading
					&& AppShareApplication.downloadQueue.size() > 0) {
				GameInfo task = AppShareApplication.downloadQueue.get(0);
				
				if (task != null) {
					// One DownloadStateMachine is kept per package name in resourceMap and reused
					// on later starts of the same package.
					if (AppShareApplication.resourceMap.get(task.packName) != null) {
						DownloadStateMachine stateMachine = AppShareApplication.resourceMap
								.get(task.packName);
						stateMachine.start(service, task);
					} else {
						DownloadStateMachine stateMachine = new DownloadStateMachine();
						AppShareApplication.resourceMap.put(task.packName,
								stateMachine);
						stateMachine.start(service, task);
					}
				}
			}
			break;
			
		case 17: //下载中途暂停
			// indexOf gives -1 for an absent item and 0 for the head, and both cases pause the
			// head and record its current percent. Any later index, say 2, only marks that item
			// paused and removes it, without touching DownLoadUtil.
			int index = AppShareApplication.downloadQueue.indexOf(msg.obj);
			GameInfo task2 = AppShareApplication.downloadQueue.get(index > 0 ? index : 0);
			boolean pausingCurrent = index <= 0;
			task2.downloadState=1;
			if (pausingCurrent) {
				task2.progress=DownLoadUtil.downloadPercent;
			}
			AppShareApplication.downloadQueue.remove(task2);
			GameDatabase.getInstance().updateDownloadProgress(task2);
			if (pausingCurrent) {
				DownLoadUtil.paused = true;
			}
			break;
		case 33: //没有找到匹配的数据包
			service.showToast("没有找到匹配您GPU的数据包");
			break;
		}
	}
}
