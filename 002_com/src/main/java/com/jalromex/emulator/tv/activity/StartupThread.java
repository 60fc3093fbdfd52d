/*
 * Runs the startup sequence off the UI thread. It copies the bundled databases and, with a
 * network, records the latest table version. It then sets the storage paths and, on first run,
 * seeds supportgame.xml and the support game table. With a network it asks VersionChecker about
 * the stored support version, reparses the list and starts a PageLoadThread when a version comes
 * back, then starts activity.loadGamesThread. It can also check for an app update through
 * UpdateManager with gamesHandler, and ends by calling MainGamesActivity.onStartupFinished.
 */
package com.jalromex.emulator.tv.activity;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.AppUtils;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.common.StoragePaths;
import com.jalromex.emulator.tv.loader.PageLoadThread;
import com.jalromex.emulator.tv.model.TableVersionInfo;
import com.evsanix.netprovider.VersionChecker;
import com.evsanix.netprovider.UpdateManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class StartupThread extends Thread {
	
	final MainGamesActivity activity;
	
	StartupThread(final MainGamesActivity callerActivity) {
		activity = callerActivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates.
	 */
	StartupThread(final MainGamesActivity callerActivity, final byte unused) {
		this(callerActivity);
	}

	@Override
	public final void run() {
		// 复制city.db, jalromex_tv.db到设备
		GameDatabase.copyAssetFile(activity, "city.db");
		GameDatabase.copyAssetFile(activity, "jalromex_tv.db");
		
		// 网络可用的情况下
		if (activity.netState != 0) {
			// 获得数据库表最新一次的升级版本信息
			new TableVersionInfo();
			GameDatabase.getInstance();
			TableVersionInfo.setTableVersion(GameDatabase.getLatestTableVersion());
		}
		
		// Skyworth 设备的存储路径设置
		if (AppShareApplication.deviceModel.equals("Skyworth")) {
            StoragePaths.dbDir = "/skydir/";
            StoragePaths.xmlDir = "/skydir/";
        }
		
		// xmlDir is set to the app files directory with a trailing slash, so the file checks and
		// parsing below use that path.
		StoragePaths.xmlDir = activity.getFilesDir() + "/";
		
		// 复制 supportgame.xml 到设备
		final File supportxmlFile = new File(StoragePaths.xmlDir + "supportgame.xml");
		// Seeding runs only when the file is not yet in xmlDir, so later launches keep the stored
		// copy and version.
		if (!supportxmlFile.exists()) {
			AppUtils.copyAsset(activity, "supportgame.xml",
					StoragePaths.xmlDir);
			
			// 解析 supportgame.xml 到支持游戏总表
			final List supportGames = AppUtils.parseGameList(
					StoragePaths.xmlDir + "supportgame.xml");
			// Version 1.0.0 is saved even when parsing returns null, in which case no games are
			// stored.
			GameDatabase.getInstance().saveSupportVersion("1.0.0", "本地初始总表数据");
			if (supportGames != null) {
				GameDatabase.getInstance().saveSupportGames(supportGames);
			}
		}
		
		// 网络可用的情况下
		if (activity.netState != 0) {
			// 更新支持游戏总表到最新
			if (!GameDatabase.getInstance().tableExists("Jalromex_SupportGameTableVersion")) {
				// Without the version table, message 1 goes to gamesHandler and the thread returns
				// here, so loadGamesThread, the update check and onStartupFinished are not
				// reached.
				activity.gamesHandler.sendEmptyMessage(1);
				return;
			} else {
				String latestVersion = GameDatabase.getInstance()
						.getLatestSupportVersion();
				// An empty stored version is sent to the checker as 0.0.
				if (latestVersion.isEmpty()) { 
					latestVersion = "0.0";
				}
				
				String checkedVersion = "";
				// An IOException leaves checkedVersion empty, so nothing is saved, reparsed or
				// reloaded.
				try {
					checkedVersion = VersionChecker.checkVersion(latestVersion, StoragePaths.xmlDir);
				} catch (final IOException e1) {
					e1.printStackTrace();
				}
				
				// A non-empty result is stored as the new version, and supportgame.xml is parsed
				// again from the same directory that was passed to checkVersion.
				if ((checkedVersion != null) && (!checkedVersion.isEmpty())) {
					GameDatabase.getInstance().saveSupportVersion(checkedVersion, "");
					
					final List checkedGameList = AppUtils
							.parseGameList(StoragePaths.xmlDir
									+ "supportgame.xml");
					if (checkedGameList != null) {
						GameDatabase.getInstance().saveSupportGames(checkedGameList);
					}
					
					final PageLoadThread pageLoadThread = new PageLoadThread(activity);
					pageLoadThread.start();
				}
				
				// A Thread can be started only once, so calling start again on the same
				// loadGamesThread object would throw IllegalThreadStateException.
				activity.loadGamesThread.start();
				activity.dataLoaded = true;
			}
		}
		
		// 检查更新
		if ((activity.netState == 1)
				|| (activity.netState == 3)) {
			UpdateManager.checkUpdate(activity, activity.gamesHandler, activity
					.getResources().getString(R.string.app_version), activity.getResources().getString(
					R.string.app_type), activity.getFilesDir() + "/");
		}
		
		MainGamesActivity.onStartupFinished(activity);
	}

}
