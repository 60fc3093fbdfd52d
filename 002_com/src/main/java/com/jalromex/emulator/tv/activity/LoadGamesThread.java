/*
 * Runs on its own thread to rebuild the download state from the game database. It clears
 * activity.dataLoaded, then reads two lists from GameDatabase.getDownloadingGames, one with
 * argument 0 and one with 1. For each game in the first list it makes sure a DownloadStateMachine
 * is in the shared resourceMap and starts it with the activity and the game. For the second list
 * it adds each game to the finished set and stores a new machine with state code 3 when none is
 * mapped yet. StartupThread starts this thread through activity.loadGamesThread.
 */
package com.jalromex.emulator.tv.activity;

import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.common.GameDatabase;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.state.DownloadStateMachine;

import java.util.List;

/**
 * Starts state machines for unfinished downloads and registers finished ones. Machines are keyed
 * by package name in AppShareApplication.resourceMap.
 */
final class LoadGamesThread extends Thread {

	final MainGamesActivity activity;
	
	LoadGamesThread(final MainGamesActivity callerActivity) {
		activity = callerActivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the one-argument form.
	 */
	LoadGamesThread(final MainGamesActivity callerActivity, final byte unused) {
		this(callerActivity);
	}

	@Override
	public final void run() {
		activity.dataLoaded = false;
		
		// 开始正在下载的状态机
		GameDatabase.getInstance();
		final List<GameInfo> gameInfoList = GameDatabase
				.getDownloadingGames(0);
		// A null or empty list skips the loop, so no machine is created or started.
		if (gameInfoList != null) {
			if (gameInfoList.size() > 0) {
				for (final GameInfo gameInfo : gameInfoList) {
					// An existing machine for the game is reused, so each package keeps one
					// machine.
					DownloadStateMachine downloadStateMachine = (DownloadStateMachine) AppShareApplication.resourceMap
							.get(gameInfo.packName);
					if (downloadStateMachine == null) {
						downloadStateMachine = new DownloadStateMachine();
						AppShareApplication.resourceMap.put(
								gameInfo.packName, downloadStateMachine);
					}

					// start runs for a reused machine as well as a new one, with the current
					// activity.
					downloadStateMachine.start(activity, gameInfo);
				}
			}
		}
		
		// 填充已下载完成项目
		GameDatabase.getInstance();
		final List<GameInfo> gameInfoList2 = GameDatabase
				.getDownloadingGames(1);
		if (gameInfoList2 != null) {
			if (gameInfoList2.size() > 0) {
				for (final GameInfo gameInfo : gameInfoList2) {
					
					AppShareApplication.getInstance();
					// Each game is added to the finished set before its machine is looked up.
					AppShareApplication.addFinished(gameInfo);
					
					DownloadStateMachine downloadStateMachine = (DownloadStateMachine) AppShareApplication.resourceMap
							.get(gameInfo.packName);
					// A machine already mapped for the package, for example one made by the first
					// loop, keeps its state code; only a new machine is set to 3.
					if (downloadStateMachine == null) {
						downloadStateMachine = new DownloadStateMachine();
						downloadStateMachine.setStateCode(3);
						AppShareApplication.resourceMap.put(
								gameInfo.packName, downloadStateMachine);
					}
				}
			}
		}
	}

}
