/*
 * Android service that drives a one-at-a-time download queue held in AppShareApplication.
 * onStartCommand turns intent actions into handler messages or a direct startDownload call.
 * DownloadHandler then acts on the main thread, and DownloadThread does the blocking transfer. The
 * static downloading flag, shared by all three, stops a second thread from starting.
 * scheduleNextTask chains the queue after each finish or cancel.
 */
package com.jalromex.emulator.tv.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.DownLoadUtil;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.model.GameInfo;
import com.umeng.analytics.MobclickAgent;

public class DownLoadService extends Service {
	public static boolean running = false;
	/**
	 * Set before a DownloadThread starts, and cleared by the handler or thread when that task
	 * ends, fails or is skipped. startDownload and handler code 7 both refuse to start while it is
	 * true.
	 */
	public static boolean downloading = false;
	/**
	 * Starts true so the first connection event restores database downloads. ConnectivityReceiver
	 * clears it after restoring and sets it again when the network drops.
	 */
	public boolean needRestore = true;
	public boolean paused = false;
	SoundPool soundPool;
	int soundId;

	Handler handler = new DownloadHandler(this);
	BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	/**
	 * 启动下载
	 */
	private void startDownload() {
		// A network type of 0 is treated as no connection. The queue is left untouched so a later
		// start can pick it up.
		if (AppUtils.getNetworkType(this) == 0) {
			showToast("网络异常，下次启动时将会开始下载");
			return;
		}
		if (downloading || AppShareApplication.downloadQueue.size() <= 0)
			return;
		downloading = true;
		paused = false;
		soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
		DownLoadUtil.cancelled = true;
		DownloadThread downloadThread = new DownloadThread(this);
		downloadThread.start();
	}

	protected static void saveTask(GameInfo task) {
		GameDatabase.getInstance().saveDownloadGame(task);
	}

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(this, R.raw.fallbackring, 1);
		
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}

	final void scheduleNextTask() {
		// Code 7 is posted only when something is queued, so an empty queue ends the chain until
		// another start command arrives.
		if (AppShareApplication.downloadQueue.size() > 0) {
			handler.sendEmptyMessageDelayed(7, 1000);
		}
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || "".equals(intent.getAction())) {
			return super.onStartCommand(intent, flags, startId);
		}
		if ("com.evsanix.appshare.action_start_download".equals(intent.getAction())) {
			startDownload();
			MobclickAgent.onEvent(this, "12");
		} else if ("com.bitgame.games.action.pause2download".equals(intent.getAction())) {
			int appid = intent.getIntExtra("appid", 0);
			String pkgname = intent.getStringExtra("package");
			GameInfo info = null;
			// A paused item is kept in finishedList rather than the queue. Resuming finds it there
			// by both app id and package name, then moves it back into the queue before starting.
			for (GameInfo ii : AppShareApplication.finishedList) {
				if (ii.appId == appid && ii.packName.equals(pkgname)) {
					info = ii;
					break;
				}
			}
			if (info == null) {
				return super.onStartCommand(intent, flags, startId);
			}
			AppShareApplication.getInstance().removeFinished(info);
			AppShareApplication.getInstance().addToQueue(info);
			startDownload();
		} else if ("com.bitgame.games.action.download2pause".equals(intent.getAction())) {// 暂停->等待
			int appid = intent.getIntExtra("appid", 0);
			String pkgname = intent.getStringExtra("package");
			if (AppShareApplication.downloadQueue.size() > 0) {
				Message msg = new Message();
				msg.what=17;
				GameInfo info=new GameInfo();
				info.appId=appid;
				info.packName=pkgname;
				msg.obj = info;
				handler.sendMessage(msg);
				paused = true;
			}
		} 
		else if ("com.evsanix.appshare.action_start_download_next".equals(intent.getAction())) {
			scheduleNextTask();
		} else if ("com.evsanix.appshare.action_cancel_download".equals(intent.getAction())) {
			int appid = intent.getIntExtra("appid", 0);
			String pkgname = intent.getStringExtra("package");
			paused = true;
			Message msg = new Message();
			msg.what = 6;
			GameInfo info = new GameInfo();
			info.appId = appid;
			info.packName = pkgname;
			msg.obj = info;
			handler.sendMessage(msg);
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
