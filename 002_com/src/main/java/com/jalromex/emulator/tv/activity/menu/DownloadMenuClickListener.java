/*
 * Handles a click on any download menu button. The action depends on the activity's type and the
 * clicked view id, and the menu is closed at the end of every onClick. Detail buttons open
 * GameInfoActivity with the game's app id, package name and the application's default key. Type 0
 * can uninstall the app, and type 2 deletes the game's files by its rom name. Type 1 pauses,
 * resumes or removes a download through the shared resourceMap, downloadQueue and DownLoadService.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.content.Intent;
import android.view.View;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.activity.GameInfoActivity;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.service.DownLoadService;
import com.jalromex.emulator.tv.state.DownloadStateMachine;

/**
 * Menu的鼠标点击触发逻辑
 */
final class DownloadMenuClickListener implements View.OnClickListener {
	/** 当前的DownloadMenuActivity的实例 */
	final DownloadMenuActivity activity;
	
	/**
	 * 构造函数
	 * @param activity
	 */
	DownloadMenuClickListener(DownloadMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.type == 0) {
			switch (v.getId()) {
			case R.id.download_menu1:// 打开应用详情
				Intent i1 = new Intent(activity , GameInfoActivity.class);
				i1.putExtra("appid", activity.entity.appId);
				i1.putExtra("package", activity.entity.packName);
				i1.putExtra("flag", AppShareApplication.getInstance()
						.getDefaultKey());
				activity.startActivity(i1);
				break;
			case R.id.download_menu2:// 卸载
				AppUtils.uninstallApp(activity, activity.entity);
				break;
			}
		} else if (activity.type == 1) {
			switch (v.getId()) {
			case R.id.download_menu1:// 暂停or开始下载
				// isDownloading was set by the activity's updateDownloadState, which also
				// registered this machine for type 1. start is called on that machine again to act
				// on the running download.
				if (activity.isDownloading) {					
					DownloadStateMachine quitState =  (DownloadStateMachine) AppShareApplication.resourceMap
					.get(activity.entity.packName);
					quitState.start(activity, activity.entity);
				} else {
					// Network type 0 shows a network error instead of resuming.
					if (AppUtils.getNetworkType(activity) == 0) {
						// 提示网络错误
						AppUtils.showNetworkError(activity);
					} else {
						// 不在下载队列中时才开始下载
						if (!AppShareApplication.downloadQueue
								.contains((activity.entity)))
							// 查看当前的downloadStateMachine
							{
							// Reached only when the entity is not in downloadQueue, so a queued
							// game is not started twice. The registered machine is reused, or a
							// new one is created, started and registered.
							DownloadStateMachine currentState = (DownloadStateMachine) AppShareApplication.resourceMap
									.get(activity.entity.packName);
							if (currentState == null) {
								// 新建一个StateMachine，然后开始下载
								DownloadStateMachine newState = new DownloadStateMachine();
								newState.start(activity, activity.entity);
								AppShareApplication.resourceMap.put(
										activity.entity.packName, newState);
							} else {
								currentState.start(activity, activity.entity);
							}
						}
					}
				}
				break;
			case R.id.download_menu3:// 删除
				// A game at the head of downloadQueue is the one being downloaded. Its machine is
				// dropped, and DownLoadService receives the cancel action with the package name
				// and app id. Any other game is only removed from the queue and the finished list.
				if (AppShareApplication.downloadQueue.size() > 0
						&& 
						AppShareApplication.downloadQueue.get(0).equals(
								activity.entity)) {
					// 如果当前下载的正好是此应用
					// 1.移除resourcemap
					AppShareApplication.resourceMap
							.remove(activity.entity.packName);
					// 2.停止下载
					Intent service = new Intent(activity, DownLoadService.class);
					service.putExtra("package", activity.entity.packName);
					service.putExtra("appid",activity.entity.appId);
					service
							.setAction("com.evsanix.appshare.action_cancel_download");
					activity.startService(service);
				} else {
					// 将其从队列中移除
					AppShareApplication.getInstance().removeFromQueue(activity.entity);
					AppShareApplication.getInstance().removeFinished(activity.entity);
				}
				// 去除资源map中该应用
				if (AppShareApplication.resourceMap.get(activity.entity.packName) != null) {
					AppShareApplication.resourceMap.remove(activity.entity.packName);
				}
				break;
			case R.id.download_menu2:// 应用详情
				Intent i = new Intent(activity, GameInfoActivity.class);
				i.putExtra("appid", activity.entity.appId);
				i.putExtra("package", activity.entity.packName);
				i.putExtra("flag", AppShareApplication.getInstance()
						.getDefaultKey());
				activity.startActivity(i);
				break;
			}
		} else if (activity.type == 2) {
			switch (v.getId()) {
				case R.id.download_menu1:// 打开应用详情
					Intent i1 = new Intent(activity , GameInfoActivity.class);
					i1.putExtra("appid", activity.entity.appId);
					i1.putExtra("package", activity.entity.packName);
					i1.putExtra("flag", AppShareApplication.getInstance()
							.getDefaultKey());
					activity.startActivity(i1);
	
					break;
				case R.id.download_menu2:// 删除
					AppUtils.deleteApkFiles(activity.entity.gameRomName);
					break;
					}
			}
		// Every click, including one on an id with no case, closes the menu.
		activity.finish();
	}
}
